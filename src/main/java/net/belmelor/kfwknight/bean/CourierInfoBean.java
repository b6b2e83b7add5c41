/*
 * Describes a courier's profile as a response object: the outer class wraps one DataEntity, which
 * keeps location, contact, rating and status fields plus three lists (skills, poster pictures,
 * services). CourierPosterPic is the one part that can cross Android component boundaries: it
 * writes its two fields to a Parcel and rebuilds them through CREATOR in the same order, and it
 * defines value equality on those fields. The other types are plain holders whose getters return
 * the stored references unchanged, so lists handed out this way are not copies.
 */
package net.belmelor.kfwknight.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourierInfoBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Prints data through DataEntity.toString; a null data prints as the word null rather than
     * failing, because string concatenation turns a null reference into that text.
     */
    @Override
    public String toString() {
        return "CourierInfoBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Every String and List field starts null and every number starts at zero until a setter runs,
     * so readers must handle null for text and lists and cannot tell a missing number from 0.
     */
    public static class DataEntity {
        private String status;
        private String province;
        private String about;
        private String kind;
        private String head_portrait_url; //头像
        private String name;
        private String district;
        private String city;
        private String mobile;
        private int gender;
        private int service_times;
        private int rank;
        private String background_pic_url;
        private int comment_count;
        private int courier_status;
        /**
         * comment_score is the only double here; it defaults to 0.0, and its setter stores any
         * value with no range check.
         */
        private double comment_score;
        private int audit_status;
        private int disable_edit_skills;
        private String group_name;
        private int train_status;
        private String nickname;
        private String authname;
        private String bond_str;
        private int guarantee_status;

        /**
         * The three lists are held by reference: setSkills and the other list setters keep the
         * caller's own list, so later changes to that list show up here.
         */
        private List<CourierSkillBean> skills;
        private List<CourierPosterPic> poster_pic;
        private List<UserServiceBean> service_list;

        public String getStatus() {
            return status;
        }

        public String getProvince() {
            return province;
        }

        public String getAbout() {
            return about;
        }

        public String getKind() {
            return kind;
        }

        public String getHead_portrait_url() {
            return head_portrait_url;
        }

        public String getName() {
            return name;
        }

        public String getDistrict() {
            return district;
        }

        public String getCity() {
            return city;
        }

        public String getMobile() {
            return mobile;
        }

        public int getGender() {
            return gender;
        }

        public int getService_times() {
            return service_times;
        }

        public int getRank() {
            return rank;
        }

        public String getBackground_pic_url() {
            return background_pic_url;
        }

        public int getComment_count() {
            return comment_count;
        }

        public int getCourier_status() {
            return courier_status;
        }

        public double getComment_score() {
            return comment_score;
        }

        public int getAudit_status() {
            return audit_status;
        }

        public int getDisable_edit_skills() {
            return disable_edit_skills;
        }

        public String getGroup_name() {
            return group_name;
        }

        public int getTrain_status() {
            return train_status;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAuthname() {
            return authname;
        }

        public String getBond_str() {
            return bond_str;
        }

        public int getGuarantee_status() {
            return guarantee_status;
        }

        /**
         * Returns the held list itself, not a copy; it is null if never set.
         */
        public List<CourierSkillBean> getSkills() {
            return skills;
        }

        public List<CourierPosterPic> getPoster_pic() {
            return poster_pic;
        }

        public List<UserServiceBean> getService_list() {
            return service_list;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setHead_portrait_url(String head_portrait_url) {
            this.head_portrait_url = head_portrait_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setService_times(int service_times) {
            this.service_times = service_times;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setBackground_pic_url(String background_pic_url) {
            this.background_pic_url = background_pic_url;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public void setCourier_status(int courier_status) {
            this.courier_status = courier_status;
        }

        public void setComment_score(double comment_score) {
            this.comment_score = comment_score;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public void setDisable_edit_skills(int disable_edit_skills) {
            this.disable_edit_skills = disable_edit_skills;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setTrain_status(int train_status) {
            this.train_status = train_status;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAuthname(String authname) {
            this.authname = authname;
        }

        public void setBond_str(String bond_str) {
            this.bond_str = bond_str;
        }

        public void setGuarantee_status(int guarantee_status) {
            this.guarantee_status = guarantee_status;
        }

        public void setSkills(List<CourierSkillBean> skills) {
            this.skills = skills;
        }

        public void setPoster_pic(List<CourierPosterPic> poster_pic) {
            this.poster_pic = poster_pic;
        }

        public void setService_list(List<UserServiceBean> service_list) {
            this.service_list = service_list;
        }

        /**
         * Text fields are wrapped in single quotes while numbers and lists print bare, and the
         * field order differs from declaration order, for example about comes after service_times.
         * Each list prints through its own toString, so each element's toString decides how
         * skills, poster_pic and service_list look.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "status='" + status + '\'' +
                    ", province='" + province + '\'' +
                    ", kind='" + kind + '\'' +
                    ", head_portrait_url='" + head_portrait_url + '\'' +
                    ", name='" + name + '\'' +
                    ", district='" + district + '\'' +
                    ", city='" + city + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", gender=" + gender +
                    ", service_times=" + service_times +
                    ", about='" + about + '\'' +
                    ", rank=" + rank +
                    ", background_pic_url='" + background_pic_url + '\'' +
                    ", comment_count=" + comment_count +
                    ", courier_status=" + courier_status +
                    ", comment_score=" + comment_score +
                    ", audit_status=" + audit_status +
                    ", disable_edit_skills=" + disable_edit_skills +
                    ", group_name='" + group_name + '\'' +
                    ", poster_pic=" + poster_pic +
                    ", train_status=" + train_status +
                    ", guarantee_status=" + guarantee_status +
                    ", service_list=" + service_list +
                    ", skills=" + skills +
                    '}';
        }
    }

    /**
     * A poster picture with an id and URL; implementing Parcelable lets it go into an Intent or
     * Bundle, and matching equals and hashCode let it serve as a key or set member.
     */
    public static class CourierPosterPic implements Parcelable {
        private int pic_id;
        private String pic_url;

        public int getPic_id() {
            return pic_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_id(int pic_id) {
            this.pic_id = pic_id;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        /**
         * Returns 0 to report that the written data holds no file descriptors, which fits since
         * only an int and a String are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes pic_id then pic_url; the Parcel constructor reads in this exact order, so adding
         * or reordering a field here must be mirrored there or the values come back shifted or
         * garbled. flags is not consulted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pic_id);
            dest.writeString(this.pic_url);
        }

        /**
         * Declaring the Parcel constructor removes Java's default one, so this no-arg form keeps
         * new CourierPosterPic() available; it leaves pic_id 0 and pic_url null.
         */
        public CourierPosterPic() {
        }

        /**
         * Two pictures are equal only when they are the same class, share the same pic_id, and
         * either both have a null pic_url or have equal URLs; the getClass check means a subclass
         * instance never equals a base instance.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CourierPosterPic that = (CourierPosterPic) o;

            if (pic_id != that.pic_id) return false;
            return pic_url != null ? pic_url.equals(that.pic_url) : that.pic_url == null;

        }

        /**
         * Combines the same two fields that equals uses, so equal objects hash alike; for example
         * pic_id 3 with a null URL gives 31 * 3 + 0 = 93.
         */
        @Override
        public int hashCode() {
            int result = pic_id;
            result = 31 * result + (pic_url != null ? pic_url.hashCode() : 0);
            return result;
        }

        /**
         * Rebuilds a picture from a Parcel positioned at its data, reading an int then a String to
         * mirror writeToParcel; being protected, code outside the package and subclasses must go
         * through CREATOR.
         */
        protected CourierPosterPic(Parcel in) {
            this.pic_id = in.readInt();
            this.pic_url = in.readString();
        }

        /**
         * Android looks up this public static field by name when unparcelling; createFromParcel
         * delegates to the Parcel constructor, and newArray returns an array of the requested size
         * whose slots are all null.
         */
        public static final Creator<CourierPosterPic> CREATOR = new Creator<CourierPosterPic>() {
            @Override
            public CourierPosterPic createFromParcel(Parcel source) {
                return new CourierPosterPic(source);
            }

            @Override
            public CourierPosterPic[] newArray(int size) {
                return new CourierPosterPic[size];
            }
        };
    }

}
