/*
 * Response body for a paged feed of patient-management entries: content holds the infos list, a
 * tips string, an integer hasMore flag and an integer relativePage.
 */
package com.selvotec.android.prehospital.managepatients.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

//{
//	"content":{
//		"infos":[
//			{
//				"dateTime":"2015-12-07",（日期）
//				"type":"6",（类型：  1或2  调查问卷，2 随访计划,3   健康教育, 6  群发消息,  7  干预档案）
//				"content":"题目/随访计划内容",
//				"name":"新的调查问卷管理总",
//				"cellContent":"",
//				"cellCnt":"2:9".("已读：5 未读:10)
//			}
//		],
//		"tips":"截止到今日已有患者执行 2 项医嘱",
//		"hasMore":0（0:再无数据  1：还有更多页面）,
//		"relativePage":","当signinPage为空是返回分页",
//	},
//	"errorCode":0,
//	"msg":""
//}

public class ManagePatientsEntity extends ResponseData{

		public ContentEntity content;
		public static class  ContentEntity{

				public List<InfosEntity> infos;
				public static class InfosEntity{
						public String dateTime;
						/**
						 * The type code stays a string, matching the quoted values in the sample
						 * above.
						 */
						public String type;
						public String content;
						public String name;
						public String cellContent;
						public String cellCnt;
						public String flowId;
						/**
						 * Starts as true, so an entry shows its divider line unless it is set to
						 * false.
						 */
						public boolean isDisplayLine=true;
						public boolean isSelect;
						public String patientsigninid;
						public String patientid;
						public String dataType;
						public String sex;
						public String age;
				}
				public String tips;
				/**
				 * 0 means no further page and 1 means more pages follow.
				 */
				public int hasMore;
				public int relativePage;
		}
		class entity{

		}
}
