/*
 * Declares paired contracts for the session work screens. Each presenter interface lists request
 * methods that take query, paging or form values. Its matching view interface extends
 * BaseViewInterface and lists methods that take beans or bean lists, or that move to another
 * screen. Nested interfaces are implicitly static, so implementations name them as
 * WorkInterface.PatientInterface and so on. Most parameters are plain Strings, so the compiler
 * cannot catch swapped arguments; callers must follow each declared order.
 */
package com.netease.nim.uikit.business.session.workInterface;

import com.alibaba.fastjson.JSONArray;
import com.netease.nim.uikit.business.session.moduleAddDocAdvice.BaseViewInterface;
import com.netease.nim.uikit.common.bean.DocPatGroupBean;
import com.netease.nim.uikit.common.bean.GroupAnnouncementBean;
import com.netease.nim.uikit.common.bean.GroupMemberBean;
import com.netease.nim.uikit.http.AdviceInfoBean;
import com.netease.nim.uikit.http.AdviceItemBean;
import com.netease.nim.uikit.http.AdviceListBean;
import com.netease.nim.uikit.http.AnswerInfoBean;
import com.netease.nim.uikit.http.ArticleBean;
import com.netease.nim.uikit.http.ConsumeBean;
import com.netease.nim.uikit.http.ExpenseBean;
import com.netease.nim.uikit.http.HealthBean;
import com.netease.nim.uikit.http.PatientBean;
import com.netease.nim.uikit.http.PatientGroupDiseaseBean;
import com.netease.nim.uikit.http.PictureFaceBean;
import com.netease.nim.uikit.http.QuestionnaireGroupBean;
import com.netease.nim.uikit.http.QuestionnaireRecordBean;
import com.netease.nim.uikit.http.QuestionnaireTemplateBean;
import com.netease.nim.uikit.http.RecipeBean;
import com.netease.nim.uikit.http.SpecimenBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A namespace only: it has no fields or methods of its own, just the nested interfaces.
 */
public class WorkInterface {
    public interface PatientPresenterInterface {
        /**
         * Both arguments are Strings, so swapping lastGroupId and iconType still compiles. An
         * iconType String recurs in the questionnaire, health-education and group-member requests
         * below.
         */
        void getDiseaseGroup(String lastGroupId, String iconType);

        void getPatient(int kind, String pName, String shareType);

        void findHealthRecords(String account);

        //根据选择的疾病分类下的所有疾病获取人
        void getMultiDiseasePat(ArrayList<String> dList, int pageIndex);

        void getPatList(String tel, String patientId);

        void getPictureList(String picType, String basUserId, int pageNum);

        void getPictureInfo(String imageId);

        /**
         * pats is a fastjson JSONArray rather than a typed list, so the compiler does not check
         * its element shape. It is the only JSONArray parameter in these contracts.
         */
        void shareQuestion(String drAccid, JSONArray pats);
    }

    /**
     * Every reload method here takes an ArrayList except reloadPicInfo, which takes a single
     * PictureFaceBean, the same element type that reloadPictureList receives.
     */
    public interface PatientInterface extends BaseViewInterface {
        void reloadHealth(ArrayList<HealthBean> data);

        void reloadDisease(ArrayList<PatientGroupDiseaseBean> data);

        void reloadList(ArrayList<PatientBean> list);

        void reloadPictureList(ArrayList<PictureFaceBean> bean);

        void reloadRecipeList(ArrayList<RecipeBean> bean);

        void reloadPicInfo(PictureFaceBean bean);
    }

    public interface QuestionnaireListPresenterInterface {
        void getGroupList();

        void findQuestionnaireTemplateList(String title, String iconType);

        /**
         * These are five consecutive Strings, so their order is unchecked. Paging goes through the
         * lastRecordId String rather than an int page index as in getHealthEduList.
         */
        void findQuestTempShareRecordList(String health, String sendUserId, String sendUserType, String iconType, String lastRecordId);
    }

    public interface QuestionnaireListInterface extends BaseViewInterface {
        void reloadView(ArrayList<QuestionnaireGroupBean> list);

        /**
         * Generics are erased, so this reloadList clashes with the single-list reloadList of
         * PatientInterface and QuestionnaireRecordDescInterface. One class cannot implement two of
         * these three views. SelectDoctorInterface's three-argument reloadList does not clash.
         */
        void reloadList(ArrayList<QuestionnaireTemplateBean> list);

        void reloadSurvey(ArrayList<QuestionnaireRecordBean> list);
    }

    public interface QuestionnaireRecordDescPresenterInterface {
        void getQuestionnaireTemplateInfo(String question);

        void getQuestionnaireRecordDesc(String question);
    }

    public interface QuestionnaireRecordDescInterface extends BaseViewInterface {
        void reloadList(ArrayList<AnswerInfoBean> bean);
    }

    public interface HealthEduListPresenterInterface {
        void getGroupList();

        void getHealthEduList(String groupId, int pageIndex);

        void getHealthEduDetail(String articleSn);

        /**
         * Takes both a lastShareDate String and an int pageIndex, after three other Strings whose
         * order is unchecked.
         */
        void getShareList(String shareTypeArticle, String lastShareDate,
                          String iconType, String drAccId, int pageIndex);

    }

    public interface HealthEduListInterface extends BaseViewInterface {
        /**
         * Group entries and article entries share the ArticleBean type, while reloadView takes a
         * single ArticleBean.
         */
        void reloadGroup(ArrayList<ArticleBean> group);

        void reloadHealthEdu(ArrayList<ArticleBean> list);

        void reloadView(ArticleBean bean);
    }

    public interface DocAdvicePresenterInterface {
        /**
         * This overload takes ten Strings and the other takes six Strings plus a list, so the call
         * is resolved by arity. Note that type and patId come in opposite orders in the two
         * overloads.
         */
        void addMedicalAdvice(String type, String patId, String patHeight, String patWeight, String doctorId,
                              String remark, String drName, String userType, String itemId, String itemName);

        void getSpecimen(String sampleName);

        void getAdviceItem(String code);

        /**
         * Both arguments are Strings, so itemId and recipeCode can be swapped without a compile
         * error.
         */
        void checkByItemRepeat(String itemId, String recipeCode);

        void addMedicalAdvice(String patId, String type, String itemId, String doctorId, String patName,
                              String diagnosis, ArrayList<AdviceInfoBean> itemSpecimensArr);
    }


    public interface DocAdviceInterface extends BaseViewInterface {
        void reloadSpecimen(ArrayList<SpecimenBean> bean);

        void reloadAdviceItem(ArrayList<AdviceItemBean> bean);

        void gotoDesc(String id);

        void backByCheck();
    }


    public interface AdvicePresenterInterface {
        void getAdviceDesc(String code);

        void getAdviceList(String userType, String userId);
    }

    public interface AdviceInterface extends BaseViewInterface {
        void reloadAdviceDesc(AdviceInfoBean bean);

        void reloadAdviceList(ArrayList<AdviceListBean> list);
    }

    public interface ExpensePresenterInterface {
        void getExpense(String inquiryId);

        /**
         * Takes twenty-two parameters, with Strings and doubles side by side, so a call in the
         * wrong order can still compile. Callers must follow this exact order, ending with the
         * list and isCons.
         */
        void sendExpense(String serviceDate, String serviceTime, double basicFee, double laborFee, double serviceFee,
                         String patientId, String visitAge, String visitSex, String patientHeadUrl, String serviceName,
                         String patAccount, String openIdSmall, double consumableFee, String visitName, String visitId,
                         double totalFee, String inquiryId, double trafficFee, String serviceId, String docAccount,
                         ArrayList<ConsumeBean> list, int isCons);

        /**
         * ConsumeBean is the element type both of sendExpense's list and of
         * ExpenseInterface.reloadConsumeList, so the two lists need no conversion between them.
         */
        void getConsume(String serviceId, String consumableName);
    }

    public interface ExpenseInterface extends BaseViewInterface {
        void reloadExpense(ExpenseBean bean);

        void reloadConsumeList(ArrayList<ConsumeBean> list);

        void gotoChat();

    }

    public interface GroupInfoPresenterInterface {
        void getGroupInfo(String teamId);

        /**
         * This overload and the next take five and four Strings. A call with the wrong count can
         * silently resolve to the other one. Here teamId is followed by cuId, but in the
         * four-argument version it is followed by iconType.
         */
        void getMemberList(String teamId, String cuId, String manager, String x, String iconType);

        void getMemberList(String teamId, String iconType, String x, String xx);

        void getAnnouncementInfo(String teamId);

        void getManagerList(String teamId, String drAccid);

        void updateTeamName(String teamId, String name);

        void updateMemberName(String teamId, String userAccid, String memberAccid);

        void updateMyName(String teamId, String name);

        void deleteTeam(String teamId);

        /**
         * addMember and deleteMember take ids as List<String>.
         * SelectDoctorPresenterInterface.addMember takes ArrayList<GroupMemberBean> instead, so
         * the two contracts are not interchangeable.
         */
        void addMember(String teamId, List<String> accIds);

        void deleteMember(String teamId, List<String> accIds);

        void updateAnnouncement(String teamId, String content);

        /**
         * accIds here is a single String, unlike the List<String> that addMember and deleteMember
         * take.
         */
        void changeOwner(String teamId, String account, String accIds);

    }

    public interface GroupInfoInterface extends BaseViewInterface {
        void reloadInfo(DocPatGroupBean bean);

        void reloadMemberList(ArrayList<GroupMemberBean> list);

        void reloadAnnouncement(GroupAnnouncementBean bean);
    }

    public interface SelectDoctorPresenterInterface {
        /**
         * Doctor and patient pages use int indexes, while getMemberList below takes its pageNumber
         * as a String.
         */
        void getDoctor(String dName, String userId, int curDocPageIndex);

        void getPat(String tel, String ptId, int currentPatPage);

        void createTeam(String teamName, String teamIntro, ArrayList<GroupMemberBean> ids);

        void addMember(String teamId, ArrayList<GroupMemberBean> accIds);

        void deleteMember(String group_id, List<String> accountList);

        void getMemberList(String group_id, String default_iconType, String account, String pageNumber);
    }

    public interface InviteCodePresenterInterface {
        void getCode(String teamId);
    }


    public interface SelectDoctorInterface extends BaseViewInterface {
        /**
         * Receives two lists of the same bean type, then a String next, in that order.
         */
        void reloadList(ArrayList<GroupMemberBean> allListByServer, ArrayList<GroupMemberBean> selectList, String next);

        void gotoGroup(String teamId);
    }

    public interface InviteCodeInterface extends BaseViewInterface {
        void reloadCode(String data);
    }
}
