/*
 * Registration data made of twelve String fields, each with a setter and none with a getter, so
 * nothing in this class reads the values back. The field names are used exactly as declared.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

/**
 * 注册信息
 */
public class RegisterBean {
    /**
     * If the object is serialized by reflection, for example with Gson, these field names become
     * the keys, so renaming them changes that output.
     */
    private String username;
    private String password;
    private String name;
    private String prop1;
    private String mobile;
    private String pwquestion;
    private String pwanswer;
    private String gender;
    private String email;
    private String address;
    private String zipcode;
    private String type;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProp1(String prop1) {
        this.prop1 = prop1;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPwquestion(String pwquestion) {
        this.pwquestion = pwquestion;
    }

    public void setPwanswer(String pwanswer) {
        this.pwanswer = pwanswer;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
