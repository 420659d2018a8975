/*
 * BaseEvent declaring only an inner category entity with a selection flag.
 */
package com.zenvevik.caisheng.Event;

public class ProductCategoryListEvent extends BaseEvent {

    public class ProductCategoryListEntity {

        public int id;
        public String title;
        /**
         * The default false is always overwritten by the constructor argument, which may be null.
         */
        public Boolean isSelect = false;

        public ProductCategoryListEntity(int id, String title, Boolean isSelect) {

            this.id = id;
            this.title = title;
            this.isSelect = isSelect;
        }
    }
}
