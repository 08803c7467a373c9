package unnamed;

// Told how ReferrerClient.connect ended.
public interface ReferrerListener {
    int OK = 0;
    int SERVICE_UNAVAILABLE = 1;

    void onSetupFinished(int responseCode);
}
