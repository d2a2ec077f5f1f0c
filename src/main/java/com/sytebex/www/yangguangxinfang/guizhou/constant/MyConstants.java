/*
 * Holds the mobile app's back-end endpoint addresses, along with the update-check location, the
 * storage root, download message codes and a folder name. Every endpoint is built by appending a
 * fixed path to one base URL. That base URL is read once from the gzapp.url system property and
 * falls back to a built-in default, so the default must end with a slash for the concatenations to
 * form valid paths.
 */
package com.sytebex.www.yangguangxinfang.guizhou.constant;

import android.os.Environment;

import java.io.File;

/**
 * @Function: 阳光信访常量，在这里配置手机信访后台的接口地址，只针对手机 app。
 */
public class MyConstants {
    //服务器地址，可由系统属性 gzapp.url 指定
    public static final String URL = System.getProperty("gzapp.url", "http://203.0.113.10:8080/gzapp/");

    //登录
    public static final String LOGIN = URL + "GzAppController/appLogin.do";
    //注册
    public static final String REGISTER = URL + "GzAppController/appRegister.do";

    //注册检测用户名是否存在
    public static final String REGISTER_USER_EXIST_METHOD = URL + "GzAppController/appUserName.do";

    //注册信息匹配接口
    public static final String REGISTER_PI_PEI_METHOD = URL + "GzAppController/appIdCard.do";

    //检测用户名是否存在，用于忘记密码
    public static final String FIND_PASSWORD_USER_EXIST = URL + "GzAppController/appcheckName.do";

    //证件问题提交，用于忘记密码
    public static final String FIND_PASSWORD_SUMMIT = URL + "GzAppController/appCheckQuestion.do";

    //重置密码
    public static final String RESET_PASSWORD = URL + "GzAppController/appUpdatePassword.do";

    //修改密码
    public static final String MODIFY_PASSWORD = URL + "GzAppController/grzxxgmm.do";

    //问题归属判断
    public static final String PROBLEM_BELONG = URL + "GzAppController/ahappwtsd.do";

    //人民建议
    public static final String REN_MIN_JIAN_YI = URL + "GzAppController/appWritermjy.do";

    //投诉
    public static final String TOU_SU = URL + "GzAppController/appWriteXf.do";

    //查询
    public static final String QUERY = URL + "GzAppController/appCheckXf.do";

    //查询--提交评价
    public static final String SUMMIT_PING_JIA = URL + "GzAppController/appAddMyd.do";

    //获取我的投诉列表
    public static final String GET_MY_LETTER_LIST = URL + "GzAppController/myxf.do";

    //获取个人信息
    public static final String GET_PERSONAL_INFORMATION = URL + "GzAppController/grzxInfo.do";

    //下载接口
    public static final String DOWNLOAD_ATTACHMENT = URL + "GzAppController/downloaddfyjs.do";

    //政策法规列表（{0}为页码）与详情（{0}为id）
    public static final String POLICY_LAW_LIST = URL + "GzAppController/policyLawList.do?page={0}";
    /**
     * URL comes from System.getProperty, so neither it nor any string built from it is a
     * compile-time constant. They are all computed when MyConstants is initialized, so gzapp.url
     * must be set before any code first touches this class.
     */
    public static final String POLICY_LAW_DETAIL = URL + "GzAppController/policyLawDetail.do?id={0}";

    //贵阳、黔东南手机信访安装包地址，可由系统属性指定
    public static final String GUI_YANG_APK = System.getProperty("gzapp.guiyang.apk",
            "http://203.0.113.1:8086/jsp/gyapp/YangGuangXinFang_guiyang.apk");
    /**
     * Neither installer address is built from URL. Each reads its own system property and has its
     * own full default, so changing gzapp.url does not move them.
     */
    public static final String QIAN_DONG_NAN_APK = System.getProperty("gzapp.qiandongnan.apk",
            "http://203.0.113.2/wsts/jsp/qdnapp/YangGuangXinFang_qiandongnan.apk");

    //xml
    public static final String SERVER_URL = URL + "jsp/update/";
    /**
     * This is a bare file name with no directory. It has to be joined to a location such as
     * SERVER_URL, which already ends with a slash.
     */
    public static final String XML_FILE_NAME = "version.xml";

    // 文件存储位置:sdcard目录
    public static final String FILE_PATH = Environment.getExternalStorageDirectory()
            + File.separator;

    // 程序消息
    public static final int DOWNLOADING = 1;
    /**
     * The message codes are distinct ints so a receiver can switch on them. A new code needs a
     * value not already taken by 1 to 4.
     */
    public static final int XML_DOWNLOAD_FINISH = 2;
    public static final int FILE_DOWNLOAD_FINISH = 3;
    public static final int SERVER_EXCEPTION = 4;

    // 下载目录
    public static final String DOWNLOAD_DIR_NAME = "贵州手机信访";
}
