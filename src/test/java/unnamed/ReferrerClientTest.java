/*
 * Sets the referrer through the install.referrer property. While it is set, connect must report
 * OK, the client must be ready and return that string, and after disconnect reads must throw
 * RemoteException. Once it is cleared, connect must report SERVICE_UNAVAILABLE and the client must
 * not be ready.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Connect, ready, read the referrer, disconnect.
@RunWith(RobolectricTestRunner.class)
public class ReferrerClientTest {

    @Test
    public void connectReadDisconnect() throws Exception {
        // A one-element array lets the lambda store the response code; -1 means no callback has
        // arrived yet.
        int[] code = {-1};
        System.setProperty("install.referrer", "utm_source=test&utm_campaign=c1");
        ReferrerClient client = ReferrerClient.create(RuntimeEnvironment.getApplication());
        client.connect(c -> code[0] = c);
        assertEquals(ReferrerListener.OK, code[0]);
        assertTrue(client.isReady());
        assertEquals("utm_source=test&utm_campaign=c1", client.getInstallReferrer().getInstallReferrer());
        client.disconnect();
        assertFalse(client.isReady());
        assertThrows(RemoteException.class, client::getInstallReferrer);

        System.clearProperty("install.referrer");
        ReferrerClient none = ReferrerClient.create(RuntimeEnvironment.getApplication());
        none.connect(c -> code[0] = c);
        assertEquals(ReferrerListener.SERVICE_UNAVAILABLE, code[0]);
        assertFalse(none.isReady());
    }
}
