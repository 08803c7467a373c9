package unnamed;

import android.content.Context;
import android.os.RemoteException;

// The install referrer client. With no referrer given, it asks the installer's referrer source:
// there is no store service here, so that is the system property "install.referrer".
public class ReferrerConnection extends ReferrerClient {

    private final Context context;
    private final String given;
    private String referrer;
    private boolean ready;

    public ReferrerConnection(Context context, String referrer) {
        this.context = context;
        this.given = referrer;
    }

    @Override
    public void connect(ReferrerListener listener) {
        referrer = given != null ? given : System.getProperty("install.referrer");
        ready = referrer != null;
        listener.onSetupFinished(ready ? ReferrerListener.OK : ReferrerListener.SERVICE_UNAVAILABLE);
    }

    @Override
    public void disconnect() {
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public ReferrerInfo getInstallReferrer() throws RemoteException {
        if (!ready) {
            throw new RemoteException("referrer client of " + context.getPackageName() + " is not connected");
        }
        return new ReferrerInfo(referrer);
    }
}
