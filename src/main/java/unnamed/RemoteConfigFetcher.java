package unnamed;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

// Fetches and activates the remote config; meant for its own thread.
public class RemoteConfigFetcher implements Runnable {

    @Override
    public void run() {
        try {
            Tasks.await(FirebaseRemoteConfig.getInstance().fetchAndActivate());
        } catch (Exception e) {
        }
    }
}
