/*
 * Response model for a conversation list, nested three levels deep. content holds conversations,
 * and each one carries its id, read flag, name and status. Each also has a PatientInfo with the
 * patient's name, age, sex, address, disease and a dynamic field, all as strings.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ConversationListInfo extends ResponseData{

    public Content content;

    public static class Content{
        public List<Conversations> conversations;

        public static class Conversations{
            public String conversationId;
            public String isRead;
            public String name;
            public PatientInfo patientInfo;
            public String status;

            public static class PatientInfo{
                public String diseaseName;
                public String dynamic;
                public String patientAddress;
                public String patientAge;
                public String patientId;
                public String patientName;
                public String patientSex;
            }
        }
    }
}
