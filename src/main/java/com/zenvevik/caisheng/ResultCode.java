package com.zenvevik.caisheng;

/**
 * Server result codes grouped by leading digit: 1xxxx general and login, 2xxxx account input,
 * 3xxxx periods and purchases, 4xxxx share posts.
 */
public interface ResultCode {
    //未登录
    int code10001 = 10001;
    //参数错误
    int code10002 = 10002;
    //内部错误
    int code10003 = 10003;
    //无效的r值
    int code10004 = 10004;
    //您没有权限进行该操作
    int code10005 = 10005;
    //手机号格式有误
    int code20001 = 20001;
    //验证码格式有误
    int code20002 = 20002;
    //手机号已存在
    int code20003 = 20003;
    //邮箱格式不对
    int code20004 = 20004;
    //用户名或密码有误
    int code20005 = 20005;
    //验证码错误或超时
    int code20006 = 20006;
    //昨日之前期号不存在
    int code30001 = 30001;
    //商品不存在
    int code30002 = 30002;
    //今日期号不存在
    int code30003 = 30003;
    //用户账号余额不足
    int code30004 = 30004;
    //购买福彩金，同一期中奖用户的购买次数不能小于默认值
    int code30005 = 30005;
    //达到最大购买金额
    int code30006 = 30006;
    //晒单信息已发表
    int code40000 = 40000;
    //发表晒单程序异常
    int code40001 = 40001;
}
