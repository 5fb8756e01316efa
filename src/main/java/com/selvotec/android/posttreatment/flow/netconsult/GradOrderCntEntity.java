/*
 * Response body with remaining or unread counts for several order types, kept as strings, plus
 * texts for empty medicine and knowledge pages. Each isHave method turns one count into a
 * yes-or-no answer by parsing it as an int.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import com.selvotec.android.base.http.ResponseEntity;

public class GradOrderCntEntity extends ResponseEntity {

    public Content content;

    public class Content {
        public String quickCaseCnt;      //极速接诊剩余数量
        public String speedTelCnt;       //极速电话未读数量
        public String freeCaseCnt;       //免费接诊剩余数量
        public String medicineCnt;       //名方接诊剩余数量
	    public String knowledgeAskCnt;   //知识问答剩余数量
        public String medicineEmptyPageDesc;//名方接诊没有订单时显示的文字内容
	    public String knowledgeAskEmptyPageDesc;

        /**
         * 是否有极速接诊
         * @return
         */
        public boolean isHaveQuickCase(){
            // Stays 0 when parsing fails, so null, blank, non-numeric or out-of-int-range text
            // such as "abc" or "99999999999" all read as having none; the exception is printed,
            // not thrown.
            int count = 0;
            try {
                count = Integer.parseInt(quickCaseCnt);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Strictly positive: "3" gives true, "0" and "-1" give false. The four methods below
            // follow the same rule, each with its own count field.
            return count > 0;
        }

        /**
         * 是否有极速电话
         * @return
         */
        public boolean isHaveQuickTel(){
            int count = 0;
            try {
                count = Integer.parseInt(speedTelCnt);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return count > 0;
        }

        /**
         * 是否有免费接诊
         * @return
         */
        public boolean isHaveFree(){
            int count = 0;
            try {
                count = Integer.parseInt(freeCaseCnt);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return count > 0;
        }

        /**
         * 是否有名方接诊
         * @return
         */
        public boolean isHaveMedicine(){
            int count = 0;
            try {
                count = Integer.parseInt(medicineCnt);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return count > 0;
        }

	    /**
	     * 是否有知识问答
	     * @return
	     */
	    public boolean isHaveKnowledgeAsk(){
		    int count = 0;
		    try {
			    count = Integer.parseInt(knowledgeAskCnt);
		    } catch (NumberFormatException e) {
			    e.printStackTrace();
		    }
		    return count > 0;
	    }

    }
}
