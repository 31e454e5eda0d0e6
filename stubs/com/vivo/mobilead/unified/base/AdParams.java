// Stand-in for vivo's ad SDK (not served): the parameters of one ad request.
package com.vivo.mobilead.unified.base;

public class AdParams {

    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {

        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /**
         * The stand-in answers at once, so the fetch timeout is never reached.
         */
        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        /**
         * The stand-in's placeholder fills its container in either orientation.
         */
        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
