import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RAPlayerTest {

    @Test
    public void firstObserverWinsInEachSlotAlone() {
        RAPlayer player = new RAPlayer();
        assertTrue(player.Advise((RAObserver) null));
        assertNull(player.GetObserver());
        RAObserver first = new RAObserver() {};
        assertTrue(player.Advise(first));
        assertFalse(player.Advise(new RAObserver() {}));
        assertSame(first, player.GetObserver());
        assertNull(player.GetObserverV6());

        assertTrue(player.AdviseG2(null));
        jracb applet = new jracb();
        assertTrue(player.Advise(applet));
        assertFalse(player.AdviseG2(new jracb()));
        assertSame(applet, player.GetObserverV6());
        assertSame(first, player.GetObserver());
    }
}
