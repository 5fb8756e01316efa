/*
 * Health-record response: content has basic patient info with name, sex and age strings, plus a
 * lableList of seven sections. These cover habits, work conditions, family history, allergies,
 * operations and obstetric history. Every section has the same three strings: lableName, content
 * and tags.
 */
package com.selvotec.android.biz.familydoctor.entity;

import com.selvotec.android.base.api.ResponseData;

public class HealthyFilesEntity extends ResponseData{

    public ContentEntity content;

    public static class ContentEntity {

        public PatientInfoEntity patientInfo;

        /**
         * Holds one field per section rather than a list, so a new section needs both a new field
         * and a new nested class.
         */
        public LableListEntity lableList;

        public static class PatientInfoEntity {
            public String name;
            public String sex;
            public String age;
        }

        public static class LableListEntity {

            public PersonalHabitEntity personalHabit;

            public WorkConditionEntity workCondition;

            public FamilyMedicalHistoryEntity familyMedicalHistory;

            public ContactAllergyEntity contactAllergy;

            public DrugAllergyEntity drugAllergy;

            public OperationAndTraumaEntity operationAndTrauma;

            public ObstetricalHistoryEntity obstetricalHistory;

            /**
             * The seven section classes are separate types with identical fields and no shared
             * supertype. Code that treats them alike must handle each type on its own, and any
             * field change has to be repeated in all seven.
             */
            public static class PersonalHabitEntity {
                public String lableName;
                public String content;
                public String tags;
            }

            public static class WorkConditionEntity {
                public String lableName;
                public String content;
                public String tags;
            }

            public static class FamilyMedicalHistoryEntity {
                public String lableName;
                public String content;
                public String tags;
            }

            public static class ContactAllergyEntity {
                public String lableName;
                public String content;
                public String tags;
            }

            public static class DrugAllergyEntity {
                public String lableName;
                public String content;
                public String tags;
            }

            public static class OperationAndTraumaEntity {
                public String lableName;
                public String content;
                public String tags;
            }

            public static class ObstetricalHistoryEntity {
                public String lableName;
                public String content;
                public String tags;
            }
        }
    }
}
