/*
 * Short id constants for game resources, in separate groups that each start numbering at 0: a
 * first block running 0 to 13, the ANI_ entries marked as animations, DAT_help, and a long run
 * from BGM through the UI_ and later names to 77. Because the groups overlap, an id only means
 * something together with its group; shuzi, ANI_xuanguan, DAT_help and BGM are all 0.
 */
package game.data;

public class GD {
 /**
  * First block: consecutive values 0 to 13 ending at UI, so UI here is a plain id, not a count of
  * the UI_ entries below.
  */
 public final static short shuzi = 0;
 public final static short chengjiu = 1;
 public final static short END = 2;
 public final static short Fail = 3;
 public final static short glass = 4;
 public final static short GunShot = 5;
 public final static short Gunshot01 = 6;
 public final static short Horseshoe = 7;
 public final static short jump = 8;
 public final static short land = 9;
 public final static short Menu = 10;
 public final static short point = 11;
 public final static short Purse = 12;
 public final static short UI = 13;
 /**
  * The ANI_ group restarts at 0 and runs to 5, six ids in all.
  */
 public final static short ANI_xuanguan = 0;//动画
 public final static short ANI_主角 = 1;//动画
 public final static short ANI_开始 = 2;//动画
 public final static short ANI_普通道具 = 3;//动画
 public final static short ANI_猫头鹰 = 4;//动画
 public final static short ANI_手指_shouzhi = 5;//动画
 /**
  * DAT_help is the only entry of its group, again 0.
  */
 public final static short DAT_help = 0;
 /**
  * BGM opens the last group at 0, and every later constant continues from it without restarting,
  * the UI_ names taking 1 to 29.
  */
 public final static short BGM = 0;//音乐
 public final static short UI_分数框 = 1;
 public final static short UI_否1 = 2;
 public final static short UI_否2 = 3;
 public final static short UI_声音关1 = 4;
 public final static short UI_声音关2 = 5;
 public final static short UI_声音开1 = 6;
 public final static short UI_声音开2 = 7;
 public final static short UI_大头探长 = 8;
 public final static short UI_失败 = 9;
 public final static short UI_始 = 10;
 public final static short UI_帮助1 = 11;
 public final static short UI_帮助2 = 12;
 public final static short UI_开 = 13;
 public final static short UI_开机底图 = 14;
 public final static short UI_开机猫头鹰 = 15;
 public final static short UI_是1 = 16;
 public final static short UI_是2 = 17;
 public final static short UI_暂停1 = 18;
 public final static short UI_暂停2 = 19;
 public final static short UI_继续1 = 20;
 public final static short UI_继续2 = 21;
 public final static short UI_胜利 = 22;
 public final static short UI_返回1 = 23;
 public final static short UI_返回2 = 24;
 public final static short UI_退出1 = 25;
 public final static short UI_退出2 = 26;
 public final static short UI_钱袋 = 27;
 public final static short UI_音效1 = 28;
 public final static short UI_音效2 = 29;
 /**
  * Numbering carries on from the UI_ names at 30; the prefixes below only group names and never
  * reset the count.
  */
 public final static short 主角 = 30;
 public final static short 场景_1 = 31;
 public final static short 场景_2 = 32;
 public final static short 场景_3 = 33;
 public final static short 场景_4 = 34;
 public final static short 成就_一步之遥 = 35;
 public final static short 成就_不死之身 = 36;
 public final static short 成就_你沉迷了 = 37;
 public final static short 成就_再来一次 = 38;
 public final static short 成就_右 = 39;
 public final static short 成就_坚持到底 = 40;
 public final static short 成就_左 = 41;
 public final static short 成就_得分过万 = 42;
 public final static short 成就_成就完成 = 43;
 public final static short 成就_成就按钮 = 44;
 public final static short 成就_成就按钮按下 = 45;
 public final static short 成就_收藏家 = 46;
 public final static short 成就_效果图 = 47;
 public final static short 成就_百发百中 = 48;
 public final static short 成就_神枪手20 = 49;
 public final static short 成就_神枪手40 = 50;
 public final static short 成就_神枪手60 = 51;
 public final static short 成就_神枪手80 = 52;
 public final static short 成就_神枪手100 = 53;
 public final static short 成就_背景 = 54;
 public final static short 成就_蒙混过关 = 55;
 public final static short 成就_蹄铁专家 = 56;
 public final static short 成就_酒瓶终结者 = 57;
 public final static short 成就_铁面执法 = 58;
 public final static short 成就_银行家 = 59;
 public final static short 成就_锁 = 60;
 public final static short 手指_帮助手指 = 61;
 public final static short 手指_选关帮助假图 = 62;
 public final static short 手指_选关帮助箭头 = 63;
 public final static short 按钮_1 = 64;
 public final static short 按钮_2 = 65;
 public final static short 普通道具 = 66;
 public final static short 球_警徽 = 67;
 public final static short 球_车轮 = 68;
 public final static short 球_转弹仓 = 69;
 public final static short 球_转轮钟表 = 70;
 public final static short 球_酒桶 = 71;
 public final static short 返回 = 72;
 public final static short 选关_1 = 73;
 public final static short 选关_2 = 74;
 public final static short 选关_3 = 75;
 public final static short 选关_FuHuo = 76;
 /**
  * The last id is 77, so the group from BGM spans 78 values, 0 through 77 inclusive.
  */
 public final static short 限时包水印 = 77;
}
