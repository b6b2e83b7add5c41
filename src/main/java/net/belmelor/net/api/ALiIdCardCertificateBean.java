/*
 * Plain mutable data holders nested into one tree, with no logic beyond getters, setters and
 * toString. The top bean keeps a list of AliIdCard entries. Each entry pairs a label with an empty
 * OutputMulti marker and an IdCardInfo that carries a raw int type and a string value.
 * IdCardFaceDetail and IdCardBackDetail stand apart, since no field in the outputs tree points to
 * them. The face detail nests a FaceRect, which in turn nests a Center and a Size, so printing a
 * face detail walks down that chain.
 */
package net.belmelor.net.api;

import java.util.List;

/**
 * Root of the tree; it holds nothing but the outputs list, so every other class here is reached
 * through it or built on its own.
 */
public class ALiIdCardCertificateBean {

    private List<AliIdCard> outputs;

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this bean; it is null until setOutputs is called.
     */
    public List<AliIdCard> getOutputs() {
        return outputs;
    }

    public void setOutputs(List<AliIdCard> outputs) {
        this.outputs = outputs;
    }

    /**
     * One output entry: any of its three fields left unset reads back as null, because the class
     * has no constructor that fills them.
     */
    public static class AliIdCard {
        public void setOutputLabel(String outputLabel) {
            this.outputLabel = outputLabel;
        }

        public void setOutputMulti(OutputMulti outputMulti) {
            this.outputMulti = outputMulti;
        }

        public void setOutputValue(IdCardInfo outputValue) {
            this.outputValue = outputValue;
        }

        public String getOutputLabel() {
            return outputLabel;
        }

        public OutputMulti getOutputMulti() {
            return outputMulti;
        }

        public IdCardInfo getOutputValue() {
            return outputValue;
        }

        private String outputLabel;
        private OutputMulti outputMulti;
        private IdCardInfo outputValue;
    }

    /**
     * dataType is kept as a bare int that defaults to 0, and nothing in this class interprets it;
     * dataValue is held as an unparsed string.
     */
    public static class IdCardInfo {

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setDataValue(String dataValue) {
            this.dataValue = dataValue;
        }

        public int getDataType() {
            return dataType;
        }

        public String getDataValue() {
            return dataValue;
        }

        private int dataType;
        private String dataValue;
    }

    /**
     * Front-side fields kept as plain strings with no format checks, plus a success flag and a
     * nested FaceRect.
     */
    public static class IdCardFaceDetail {
        public String getAddress() {
            return address;
        }

        public String getBirth() {
            return birth;
        }

        public String getConfig_str() {
            return config_str;
        }

        public FaceRect getFace_rect() {
            return face_rect;
        }

        public String getName() {
            return name;
        }

        public String getNationality() {
            return nationality;
        }

        public String getNum() {
            return num;
        }

        public String getRequest_id() {
            return request_id;
        }

        public String getSex() {
            return sex;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public void setConfig_str(String config_str) {
            this.config_str = config_str;
        }

        public void setFace_rect(FaceRect face_rect) {
            this.face_rect = face_rect;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        /**
         * The underscore field names carry over into accessor names such as getFace_rect and
         * setRequest_id, so callers must use those exact spellings.
         */
        private String address;
        private String birth;
        private String config_str;
        private FaceRect face_rect;
        private String name;
        private String nationality;
        private String num;
        private String request_id;
        private String sex;
        /**
         * Defaults to false, so isSuccess reports failure for an instance whose flag was never
         * set.
         */
        private boolean success;

        /**
         * Null fields print as the word null through string concatenation. face_rect expands into
         * FaceRect{angle=..., center=Center{...}, size=Size{...}}. sex is printed before
         * request_id, which differs from the order the fields are declared in.
         */
        @Override
        public String toString() {
            return "IdCardDetail{" +
                    "address='" + address + '\'' +
                    ", birth='" + birth + '\'' +
                    ", config_str='" + config_str + '\'' +
                    ", face_rect=" + face_rect +
                    ", name='" + name + '\'' +
                    ", nationality='" + nationality + '\'' +
                    ", num='" + num + '\'' +
                    ", sex='" + sex + '\'' +
                    ", request_id='" + request_id + '\'' +
                    ", success=" + success +
                    '}';
        }
    }

    /**
     * Back-side fields: start_data, end_data and issue are plain strings, with success defaulting
     * to false as in the face detail.
     */
    public static class IdCardBackDetail {

        public String getConfig_str() {
            return config_str;
        }

        public String getEnd_data() {
            return end_data;
        }

        public String getIssue() {
            return issue;
        }

        public String getStart_data() {
            return start_data;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setConfig_str(String config_str) {
            this.config_str = config_str;
        }

        public void setEnd_data(String end_data) {
            this.end_data = end_data;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public void setStart_data(String start_data) {
            this.start_data = start_data;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        private String config_str;
        private String start_data;
        private String end_data;
        private String issue;
        private boolean success;

        @Override
        public String toString() {
            return "IdCardBackDetail{" +
                    "config_str='" + config_str + '\'' +
                    ", start_data='" + start_data + '\'' +
                    ", end_data='" + end_data + '\'' +
                    ", issue='" + issue + '\'' +
                    ", success=" + success +
                    '}';
        }
    }

    /**
     * All three values start unset: angle reads 0.0 and center and size read null until their
     * setters run.
     */
    public static class FaceRect {
        public double getAngle() {
            return angle;
        }

        public Center getCenter() {
            return center;
        }

        public Size getSize() {
            return size;
        }

        public void setAngle(double angle) {
            this.angle = angle;
        }

        public void setCenter(Center center) {
            this.center = center;
        }

        public void setSize(Size size) {
            this.size = size;
        }

        private double angle;
        private Center center;
        private Size size;

        @Override
        public String toString() {
            return "FaceRect{" +
                    "angle=" + angle +
                    ", center=" + center +
                    ", size=" + size +
                    '}';
        }
    }

    /**
     * Has no fields, so an instance stores no data; the entry only tells a set marker (non-null)
     * apart from an unset one (null).
     */
    public static class OutputMulti {

    }

    /**
     * x and y are doubles that default to 0.0, so a Center that was never filled in is
     * indistinguishable from one at the origin.
     */
    public static class Center {
        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }

        private double x;
        private double y;

        @Override
        public String toString() {
            return "Center{" +
                    "x=" + x +
                    ", y=" + y +
                    '}';
        }
    }

    public static class Size {

        public double getHeight() {
            return height;
        }

        public double getWidth() {
            return width;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        /**
         * Prints height before width, for example Size{height=2.0, width=1.0}, even though a
         * reader might expect width first.
         */
        @Override
        public String toString() {
            return "Size{" +
                    "height=" + height +
                    ", width=" + width +
                    '}';
        }

        private double height;
        private double width;

    }
}
