/*
 * Holds a DBean under d with three Strings: a company name and two image values for a trademark
 * and a business licence. Each getter returns exactly what its setter stored, so an unset field
 * reads as null.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class GoodsSupplierMessageModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        /**
         * company_name : test
         */

        private String company_name;
        /**
         * The two image fields are independent; one can be filled while the other is null, so each
         * display needs its own null check.
         */
        private String supplier_trademark_img;
        private String supplier_business_licence_img;

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getSupplier_trademark_img() {
            return supplier_trademark_img;
        }

        public void setSupplier_trademark_img(String supplier_trademark_img) {
            this.supplier_trademark_img = supplier_trademark_img;
        }

        public String getSupplier_business_licence_img() {
            return supplier_business_licence_img;
        }

        public void setSupplier_business_licence_img(String supplier_business_licence_img) {
            this.supplier_business_licence_img = supplier_business_licence_img;
        }
    }
}
