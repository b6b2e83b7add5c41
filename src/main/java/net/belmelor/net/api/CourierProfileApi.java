/*
 * Loads one courier profile. Request sends c, set through the chaining setC, together with o,
 * which starts as "app", and getApi names the path. Response maps a flat JSON object of identity,
 * audit, group, rating, account and picture fields onto read-only getters, with the addr_d key
 * nested as an AddressDetail. Both reply classes are Serializable, so a parsed profile can be
 * written out and read back as one object graph.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import com.hjq.http.config.IRequestApi;

public class CourierProfileApi {
	public static class Request implements IRequestApi {
		/**
		 * Public and set either directly or through setC, and an unset value goes out as 0.
		 */
		public int c;
		public String o = "app";

		/**
		 * Returns this so the call can be chained onto the constructor in one expression, as in
		 * new Request().setC(5).
		 */
		public Request setC(int c) {
			this.c = c;
			return this;
		}

		@NonNull
		@Override
		public String getApi() {
			return "/flow/v1_0/courier/profile";
		}
	}

	/**
	 * Only getters exist, so a Response is filled solely by Gson reading the JSON. Every int or
	 * double whose key is missing stays 0, and every String or List stays null, with no way to
	 * tell an absent key from a real zero.
	 */
	public static class Response implements Serializable {

		/**
		 * Nested object. AddressDetail must keep implementing Serializable, or Java serialization
		 * of a Response fails with NotSerializableException.
		 */
		@SerializedName("addr_d")
		private AddressDetail addrD;
		@SerializedName("address_id")
		private int addressId;
		@SerializedName("reason_r")
		private String reasonR;
		@SerializedName("guarantee_status")
		private int guaranteeStatus;
		@SerializedName("merchant_status")
		private int merchantStatus;
		@SerializedName("service_times")
		private int serviceTimes;
		@SerializedName("driver_status")
		private int driverStatus;
		@SerializedName("mul_addr_flag")
		private int mulAddrFlag;
		@SerializedName("courier_status")
		private int courierStatus;
		@SerializedName("category")
		private String category;
		@SerializedName("train_status")
		private int trainStatus;
		@SerializedName("wx_name")
		private String wxName;
		/**
		 * Declared as List<Object>, so Gson fills it with generic values: JSON objects become maps
		 * and numbers become Double, so an id of 7 reads back as 7.0.
		 */
		@SerializedName("service_list")
		private List<Object> serviceList;
		@SerializedName("driving_licence_pic")
		private String drivingLicencePic;
		@SerializedName("user_id")
		private int userId;
		@SerializedName("comment_count")
		private int commentCount; //评论次数
		/**
		 * A double, unlike the comment count above it, so a fractional value like 4.5 keeps its
		 * fraction.
		 */
		@SerializedName("comment_score")
		private double commentScore;
		@SerializedName("edituser")
		private String edituser;
		@SerializedName("unionid")
		private String unionid;
		@SerializedName("city")
		private String city;
		@SerializedName("mobile")
		private String mobile;
		@SerializedName("district")
		private String district;
		@SerializedName("create_time")
		private String createTime;
		@SerializedName("id_card")
		private String idCard;

		/**
		 * ratio and score are doubles and read back with any fraction intact, whereas the status
		 * and flag fields around them are ints.
		 */
		@SerializedName("ratio")
		private double ratio;

		@SerializedName("id_card_front_pic")
		private String idCardFrontPic;
		@SerializedName("level")
		private int level;
		@SerializedName("provider")
		private String provider;
		@SerializedName("name")
		private String name;
		@SerializedName("contact_name")
		private String contactName;
		/**
		 * Arrives as text, not a number, so getBondStr hands back whatever string the server
		 * formatted.
		 */
		@SerializedName("bond_str")
		private String bondStr;

		@SerializedName("contact_mobile")
		private String contactMobile;
		@SerializedName("id_card_hand_pic")
		private String idCardHandPic;
		@SerializedName("score")
		private double score;
		@SerializedName("signup_gid")
		private int signupGid;
		@SerializedName("group_abbr")
		private String groupAbbr;
		/**
		 * status and state are separate keys: status is an int and state is a String, so the type
		 * system catches a mix-up between the two.
		 */
		@SerializedName("status")
		private int status;
		@SerializedName("qrcode")
		private String qrcode;
		@SerializedName("cid")
		private String cid;
		@SerializedName("gender")
		private int gender;
		@SerializedName("authname")
		private String authname;

		@SerializedName("fillin_flag")
		private int fillinFlag;
		@SerializedName("inspect")
		private int inspect;
		@SerializedName("reason")
		private String reason;
		@SerializedName("audit_status")
		private int auditStatus;
		@SerializedName("audit_info")
		private String auditInfo;
		@SerializedName("audit_time")
		private String auditTime;
		@SerializedName("group_id")
		private int groupId;
		@SerializedName("group_name")
		private String groupName;
		@SerializedName("head_portrait_url")
		private String headPortraitUrl;
		@SerializedName("invite_code")
		private String inviteCode;
		@SerializedName("kind")
		private String kind;
		@SerializedName("nickname")
		private String nickname;
		@SerializedName("openid")
		private String openid;
		@SerializedName("push_openid")
		private String pushOpenid;
		@SerializedName("rank")
		private int rank;
		/**
		 * Uses the same generic List<Object> mapping as service_list, so elements are maps,
		 * strings, Doubles or booleans and callers must cast each one.
		 */
		@SerializedName("skills")
		private List<Object> skills;
		@SerializedName("state")
		private String state;
		@SerializedName("wx_openid")
		private String wxOpenid;
		@SerializedName("wx_sceneid")
		private int wxSceneid;

		/**
		 * Getters return fields as stored, with no copying or defaulting. The list getters hand
		 * out the live list, so edits by a caller change this Response.
		 */
		public int getGroupId() {
			return groupId;
		}

		public String getAuditInfo() {
			return auditInfo;
		}

		public int getAuditStatus() {
			return auditStatus;
		}

		public String getAuditTime() {
			return auditTime;
		}

		public String getReason() {
			return reason;
		}

		public int getFillinFlag() {
			return fillinFlag;
		}

		public int getInspect() {
			return inspect;
		}

		public AddressDetail getAddrD() {
			return addrD;
		}

		public int getAddressId() {
			return addressId;
		}

		public String getReasonR() {
			return reasonR;
		}

		public int getGuaranteeStatus() {
			return guaranteeStatus;
		}

		public int getMerchantStatus() {
			return merchantStatus;
		}

		public int getServiceTimes() {
			return serviceTimes;
		}

		public int getDriverStatus() {
			return driverStatus;
		}

		public int getMulAddrFlag() {
			return mulAddrFlag;
		}

		public int getCourierStatus() {
			return courierStatus;
		}

		public String getCategory() {
			return category;
		}

		public int getTrainStatus() {
			return trainStatus;
		}

		public String getWxName() {
			return wxName;
		}

		public List<Object> getServiceList() {
			return serviceList;
		}

		public String getDrivingLicencePic() {
			return drivingLicencePic;
		}

		public int getUserId() {
			return userId;
		}

		public int getCommentCount() {
			return commentCount;
		}

		public double getCommentScore() {
			return commentScore;
		}

		public String getEdituser() {
			return edituser;
		}

		public String getUnionid() {
			return unionid;
		}

		public String getCity() {
			return city;
		}

		public String getMobile() {
			return mobile;
		}

		public String getDistrict() {
			return district;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getIdCard() {
			return idCard;
		}


		/**
		 * Returns the double as parsed, so a missing ratio key gives 0.0.
		 */
		public double getRatio() {
			return ratio;
		}


		public double getScore() {
			return score;
		}

		public String getIdCardFrontPic() {
			return idCardFrontPic;
		}

		public int getLevel() {
			return level;
		}

		public String getProvider() {
			return provider;
		}

		public String getName() {
			return name;
		}

		public String getContactName() {
			return contactName;
		}

		public String getContactMobile() {
			return contactMobile;
		}

		public String getIdCardHandPic() {
			return idCardHandPic;
		}


		public int getSignupGid() {
			return signupGid;
		}

		public String getGroupAbbr() {
			return groupAbbr;
		}

		public int getStatus() {
			return status;
		}

		public String getQrcode() {
			return qrcode;
		}

		public String getCid() {
			return cid;
		}

		public int getGender() {
			return gender;
		}

		public String getAuthname() {
			return authname;
		}


		public String getBondStr() {
			return bondStr;
		}

		public String getGroupName() {
			return groupName;
		}

		public String getHeadPortraitUrl() {
			return headPortraitUrl;
		}

		public String getInviteCode() {
			return inviteCode;
		}

		public String getKind() {
			return kind;
		}

		public String getNickname() {
			return nickname;
		}

		public String getOpenid() {
			return openid;
		}

		public String getPushOpenid() {
			return pushOpenid;
		}

		public int getRank() {
			return rank;
		}

		public List<Object> getSkills() {
			return skills;
		}

		public String getState() {
			return state;
		}

		public String getWxOpenid() {
			return wxOpenid;
		}

		public int getWxSceneid() {
			return wxSceneid;
		}
	}

	/**
	 * The address held under addr_d. Its user_id and address_id keys are read separately from the
	 * outer Response's keys of the same names, so the two copies can differ and nothing here
	 * checks that they match.
	 */
	public static class AddressDetail implements Serializable {

		@SerializedName("state")
		private String state;
		@SerializedName("area")
		private String area;
		/**
		 * lng and lat are doubles read straight from the JSON. A missing key leaves 0.0, which is
		 * also a real coordinate, so 0.0 alone can't mark an absent position.
		 */
		@SerializedName("lng")
		private double lng;
		@SerializedName("address")
		private String address;
		@SerializedName("contact")
		private String contact;
		@SerializedName("create_time")
		private String createTime;
		@SerializedName("title")
		private String title;
		@SerializedName("address_id")
		private int addressId;
		@SerializedName("user_id")
		private int userId;
		@SerializedName("label")
		private String label;
		@SerializedName("lat")
		private double lat;
		@SerializedName("mobile")
		private String mobile;
		@SerializedName("city")
		private String city;
		/**
		 * type, status and source are ints read as they arrive, and an absent key gives 0.
		 */
		@SerializedName("type")
		private int type;
		@SerializedName("district")
		private String district;
		@SerializedName("status")
		private int status;

		@SerializedName("source")
		private int source;

		/**
		 * Read-only like the outer Response: there are no setters, so values change only by
		 * parsing new JSON.
		 */
		public String getState() {
			return state;
		}


		public String getArea() {
			return area;
		}


		public double getLng() {
			return lng;
		}


		public String getAddress() {
			return address;
		}


		public String getContact() {
			return contact;
		}


		public String getCreateTime() {
			return createTime;
		}

		public String getTitle() {
			return title;
		}

		public int getAddressId() {
			return addressId;
		}


		public int getUserId() {
			return userId;
		}


		public String getLabel() {
			return label;
		}


		public double getLat() {
			return lat;
		}

		public String getMobile() {
			return mobile;
		}


		public String getCity() {
			return city;
		}


		public int getType() {
			return type;
		}


		public String getDistrict() {
			return district;
		}


		public int getStatus() {
			return status;
		}


		public int getSource() {
			return source;
		}

	}
}
