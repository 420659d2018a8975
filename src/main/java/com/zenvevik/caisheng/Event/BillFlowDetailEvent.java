package com.zenvevik.caisheng.Event;

public class BillFlowDetailEvent extends BaseEvent {

    /**
     * 0 {
     "billId": 282, 账单日志Id
     "category": 类型 9抽奖扣款 10月度分红 11购买彩豆 12商城购物 13活动参与
     "type": 0, 0支出，1收入
     "account": 1000  金额,单位元
     "createTime": "2017-03-11 12:22", 创建时间
     "remark": {
     "rule":"amount/userShow/relateId/relateName/reward/account/value" amount为购买次数需要去api上下文修改， userShow为中奖人邮箱（以@为界，长度超过6的截留后三位用*号代替）,relateName存放的是参与的期号，reward为个人分红金额，value为最低开奖金额，account为获得彩分数量
     "parameter": ["1","796","飞利浦（PHILIPS） GC026 多功能电熨斗 蒸汽电熨斗 手持挂烫机 双层熨衣板 家用电熨斗 升级版","0.09","19.9","50"] 参数的顺序需与rule中的参数一一对应
     }
     }
     */

    public int id;
    public int category;
    public int type;
    public int account;
    public String createTime;
    /**
     * Remark stays a raw string. Rule names pair with parameter entries by position, so "amount"
     * pairs with "1".
     */
    public String remark;

}
