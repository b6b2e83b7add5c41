/*
 * Queries a courier's personal certification record. Request gathers up to four lookup values
 * through chained setters and names the endpoint, and Response exposes the reply's
 * alipay_certify_data object as AlipayCertifyData. Request has no constructor arguments, so any
 * value not set stays null; if it is written with Gson, which skips nulls by default, an unset
 * value is simply left out. Response and AlipayCertifyData implement Serializable, so Java
 * serialization can write the parsed result as one object graph.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;

public class QueryCertifyApi {

    // 查询个人认证信息
    public static class Request implements IRequestApi {
        /**
         * No setter checks its input, so a null or empty id_card is stored as given.
         */
        @SerializedName("id_card")
        private String id_card;
        /**
         * 支付宝侧注册流程单据
         */
        @SerializedName("out_register_no")
        private String out_register_no;
        /**
         *  快递员user_id
         */
        @SerializedName("user_id")
        private String user_id;
        /**
         * 支付宝侧用户姓名
         */
        @SerializedName("user_name")
        private String user_name;

        /**
         * Each setter returns this, so calls chain, for example new
         * Request().setUserId(id).setUserName(name). They can run in any order, and a repeated
         * call overwrites the earlier value.
         */
        public Request setIdCard(String id_card) {
            this.id_card = id_card;
            return this;
        }

        /**
         * out_register_no is a different key from the response's out_register_id; this request
         * carries only the former.
         */
        public Request setOutRegisterNo(String out_register_no) {
            this.out_register_no = out_register_no;
            return this;
        }

        public Request setUserId(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Request setUserName(String user_name) {
            this.user_name = user_name;
            return this;
        }

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_2/courier/certify/query";
        }
    }

    /**
     * Extends BaseResponse, so the common reply fields come from there and this class adds only
     * the certification object.
     */
    public static class Response extends BaseResponse implements Serializable {

        /**
         * The Java name differs from the key, so only the annotation binds it. A reply without the
         * key leaves it null, and getAlipayCertifyData then returns null.
         */
        @SerializedName("alipay_certify_data")
        private AlipayCertifyData alipayCertifyData;

        public AlipayCertifyData getAlipayCertifyData() {
            return alipayCertifyData;
        }

        public void setAlipayCertifyData(AlipayCertifyData alipayCertifyData) {
            this.alipayCertifyData = alipayCertifyData;
        }
    }

    /**
     * Every field is filled only by parsing or by its setter. The three booleans default to false
     * when their keys are absent, so a false cannot be told apart from a missing value.
     */
    public static class AlipayCertifyData implements Serializable {
        /**
         * 是否认证
         */
        @SerializedName("certified")
        private boolean certified;
        /**
         * 支付宝用户ID
         */
        @SerializedName("user_id")
        private String userId;
        /**
         * 申请用工人员支付宝id
         */
        @SerializedName("alipay_account")
        private String alipayAccount;
        /**
         * 人脸是否授权
         */
        @SerializedName("face_auth_status")
        private boolean faceAuthStatus;
        /**
         * 健康证信息
         */
        @SerializedName("health_cert")
        private String healthCert;
        /**
         * 注册发起方id
         */
        @SerializedName("open_id")
        private String openId;
        /**
         * 注册单据号
         */
        @SerializedName("out_register_id")
        private String outRegisterId;
        /**
         * 注册时间
         */
        @SerializedName("register_time")
        private String registerTime;
        /**
         * 项目名称
         */
        @SerializedName("project_name")
        private String projectName;
        /**
         * 在职状态
         */
        @SerializedName("job_name")
        private String jobName;
        /**
         * 安全风险信息
         */
        @SerializedName("social_risk_info")
        private boolean socialRiskInfo;
        /**
         * 用户生日
         */
        @SerializedName("birth_date")
        private String birthDate;
        /**
         * 用户的法定名字
         */
        @SerializedName("user_name")
        private String userName;
        /**
         * 用户性别
         */
        @SerializedName("gender")
        private String gender;
        /**
         * 电话号码
         */
        @SerializedName("phone_number")
        private String phoneNumber;
        /**
         * 身份证号码
         */
        @SerializedName("id_card_number")
        private String idCardNumber;

        /**
         * The getters return the parsed values unchanged and the setters replace them without
         * checks, so a caller can alter a parsed record before passing it on.
         */
        public boolean isCertified() {
            return certified;
        }

        public String getUserId() {
            return userId;
        }

        public String getAlipayAccount() {
            return alipayAccount;
        }

        public boolean isFaceAuthStatus() {
            return faceAuthStatus;
        }

        public String getHealthCert() {
            return healthCert;
        }

        public String getOpenId() {
            return openId;
        }

        public String getOutRegisterId() {
            return outRegisterId;
        }

        /**
         * registerTime, like birthDate, is the raw string from the reply; nothing here parses or
         * checks a date format.
         */
        public String getRegisterTime() {
            return registerTime;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getJobName() {
            return jobName;
        }

        /**
         * Backed by a boolean, so social_risk_info must arrive as true or false, and a missing key
         * reads as false like the other two flags.
         */
        public boolean isSocialRiskInfo() {
            return socialRiskInfo;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public String getUserName() {
            return userName;
        }

        public String getGender() {
            return gender;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        /**
         * Returns the full ID card number exactly as parsed; nothing here masks or trims it.
         */
        public String getIdCardNumber() {
            return idCardNumber;
        }

        public void setCertified(boolean certified) {
            this.certified = certified;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setAlipayAccount(String alipayAccount) {
            this.alipayAccount = alipayAccount;
        }

        public void setFaceAuthStatus(boolean faceAuthStatus) {
            this.faceAuthStatus = faceAuthStatus;
        }

        public void setHealthCert(String healthCert) {
            this.healthCert = healthCert;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setOutRegisterId(String outRegisterId) {
            this.outRegisterId = outRegisterId;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public void setSocialRiskInfo(boolean socialRiskInfo) {
            this.socialRiskInfo = socialRiskInfo;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }
    }

}
