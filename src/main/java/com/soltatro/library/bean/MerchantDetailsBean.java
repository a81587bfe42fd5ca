/*
 * Models a store page as a list of modules. Each module holds a store name, logo, background
 * image, description, module type and sell type ints, a shop member id and a list of content
 * items. Each content item carries an image URL, a search entry, a target id and type, and a
 * height. Unlike every other field, height has a setter, so outside code can store a value on the
 * item after it is built.
 */
package com.soltatro.library.bean;

import java.util.List;

public class MerchantDetailsBean {
    private List<ModuleDTOListBean> moduleDTOList;

    public static class ModuleDTOListBean {
        private List<ModuleContentDTOListBean> moduleContentDTOList;
        private int sellType;
        private String shopMemberId;
        private String storeBackgroundImageUrl;
        private String storeDesc;
        private String storeLogoUrl;
        private int storeModuleType;
        private String storeName;

        /**
         * Nested two levels deep; as a static class it needs no ModuleDTOListBean instance to
         * exist.
         */
        public static class ModuleContentDTOListBean {
            private int height;
            private String searchEntry;
            private String storeModuleContentImageUrl;
            private String targetId;
            private int targetType;

            public int getHeight() {
                return height;
            }

            /**
             * The only mutator in this file; height stays 0 until it is set or filled.
             */
            public void setHeight(int height) {
                this.height = height;
            }

            public String getSearchEntry() {
                return searchEntry;
            }

            public String getStoreModuleContentImageUrl() {
                return storeModuleContentImageUrl;
            }

            public String getTargetId() {
                return targetId;
            }

            public int getTargetType() {
                return targetType;
            }
        }

        public List<ModuleContentDTOListBean> getModuleContentDTOList() {
            return moduleContentDTOList;
        }

        public int getSellType() {
            return sellType;
        }

        public String getShopMemberId() {
            return shopMemberId;
        }

        public String getStoreBackgroundImageUrl() {
            return storeBackgroundImageUrl;
        }

        public String getStoreDesc() {
            return storeDesc;
        }

        public String getStoreLogoUrl() {
            return storeLogoUrl;
        }

        public int getStoreModuleType() {
            return storeModuleType;
        }

        public String getStoreName() {
            return storeName;
        }
    }

    public List<ModuleDTOListBean> getModuleDTOList() {
        return moduleDTOList;
    }
}
