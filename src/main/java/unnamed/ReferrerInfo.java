package unnamed;

// The install referrer read by a ReferrerClient.
public class ReferrerInfo {
    private final String referrer;

    public ReferrerInfo(String referrer) {
        this.referrer = referrer;
    }

    public String getInstallReferrer() {
        return referrer;
    }
}
