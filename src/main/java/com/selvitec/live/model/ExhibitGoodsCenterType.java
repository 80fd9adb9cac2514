/*
 * Parsed response whose d holds a list of typed entries, each with an id, a name and a selection
 * flag.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class ExhibitGoodsCenterType extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        /**
         * Null when d has no typeName array.
         */
        private List<TypeNameEntity> typeName;

        public List<TypeNameEntity> getTypeName() {
            return typeName;
        }

        public static class TypeNameEntity {
            private String id;
            /**
             * A mutable flag that defaults to false; it is the only field with a setter, so a list
             * can toggle entries in place.
             */
            private boolean select;
            private String name;

            public String getId() {
                return id;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getName() {
                return name;
            }
        }
    }
}
