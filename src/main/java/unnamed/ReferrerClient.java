/*
 * Defines the client API for reading the install referrer; create returns a ReferrerConnection for
 * the given context.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public abstract class ReferrerClient
{
    @UiThread
    public static ReferrerConnection create(@NonNull Context context)
    {
        // The second constructor argument is passed as null.
        return new ReferrerConnection(context, null);
    }

    @UiThread
    public abstract void connect(@NonNull ReferrerListener listener);

    @UiThread
    public abstract void disconnect();

    @UiThread
    public abstract boolean isReady();

    /**
     * Can throw RemoteException when the underlying call fails.
     */
    @UiThread
    public abstract ReferrerInfo getInstallReferrer() throws RemoteException;

}
