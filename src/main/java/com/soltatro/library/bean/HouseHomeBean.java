/*
 * Serves only as the outer holder for the nested SafeOrderBean; the outer class itself has no
 * fields or methods.
 */
package com.soltatro.library.bean;

public class HouseHomeBean {
    /**
     * Static, so it can be created without an outer HouseHomeBean instance. All nine fields are
     * Strings read through getters, which leaves expirationDate and forceTime unparsed.
     */
    public static class SafeOrderBean {
        private String expirationDate;
        private String forceTime;
        private String id;
        private String imageUrl;
        private String images;
        private String name;
        private String remark;
        private String warrantyCardName;
        private String workerTypeIcon;

        public String getExpirationDate() {
            return expirationDate;
        }

        public String getForceTime() {
            return forceTime;
        }

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImages() {
            return images;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getWarrantyCardName() {
            return warrantyCardName;
        }

        public String getWorkerTypeIcon() {
            return workerTypeIcon;
        }
    }
}
