/*
 * Response body for a list of fast clinic cases plus service and empty-message flags and a last
 * proposal id; every field is a string, and getName shortens long patient names for display.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class GradOrderSpeedClinicEntity extends ResponseEntity {


    public Content content;

    public class Content {
        public ArrayList<ClinicBean> clinicList ;
        public String isOpenNetCaseService ;
        public String hasEmptyMessage ;
        public String lastProposalId ;

    }
    public class ClinicBean  {
        public String caselevel ;
        public String time ;
        public String showtime ;
        public String subtitle ;
        public String age ;
        public String id ;
        public String type ;
        public String payLabel ;
        public String province ;
        public String name ;
        public String speedLabel ;
        public String diseaseTag ;
        public String sex ;
        public String trends ;
        public String patientId ;
        public String city ;
        public String price ;
        public String isRead ;

        /**
         * 截取患者名字长度，长度大于12时，显示前12个字符+"..."
         * @return
         */
        public String getName(){
            // Null stays null and names up to 12 characters are returned unchanged. Longer names
            // keep their first 12 and gain "...", so a 15-character name becomes 12 characters
            // plus three dots, still 15 long. Length is counted in UTF-16 units.
            if (name == null){
                return null;
            }else if (name.length() <= 12){
                return name;
            }else {
                return name.substring(0,12) + "...";
            }
        }
    }

}
