// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package ads;

import java.util.List;

public class AdsConfig {
    public final List testDeviceIds;

    AdsConfig(List testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class Builder {
        List testDeviceIds;

        public Builder setTestDeviceIds(List ids) {
            testDeviceIds = ids;
            return this;
        }

        public AdsConfig build() {
            return new AdsConfig(testDeviceIds);
        }
    }
}
