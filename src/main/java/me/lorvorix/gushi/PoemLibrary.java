package me.lorvorix.gushi;

/**
 * 诗词库类，提供所有诗词的标题和内容
 */
public class PoemLibrary {
    
    // 诗词标题数组
    public String[] poemTitles = new String[] {
            "1、江南  汉乐府",
            "2、敕勒歌  北朝民歌",
            "3、咏鹅  （唐）骆宾王",
            "4、风  (唐）李峤",
            "5、咏柳　（唐）贺知章",
            "6、凉州词  （唐）王之焕",
            "7、登鹳雀楼  （唐）王之焕",
            "8、春晓  （唐）孟浩然",
            "9、凉州词  （唐）王翰",
            "10、出塞  （唐）王昌龄",
            "11、芙蓉楼送辛渐  （唐）王昌龄",
            "12、鹿柴  （唐）王维",
            "13、送元二使安西  （唐）王维",
            "14、九月九日忆山东兄弟  （唐）王维",
            "15、静夜思  （唐）李白",
            "16、古朗月行（节录）  （唐）李白",
            "17、望庐山瀑布  （唐）李白",
            "18、赠汪伦  （唐）李白",
            "19、黄鹤楼送孟浩然之广陵  （唐）李白",
            "20、早发白帝城  （唐）李白",
            "21、望天门山  （唐）李白",
            "22、别董大  （唐）高适",
            "23、绝句  （唐）杜甫",
            "24、春夜喜雨  （唐）杜甫",
            "25、绝句  （唐）杜甫",
            "26、江畔独步寻花  （唐）杜甫",
            "27、枫桥夜泊  （唐）张继",
            "28、游子吟  （唐）孟郊",
            "29、江雪  （唐）柳宗元",
            "30、渔歌子  （唐）张志和",
            "31、塞下曲  （唐）卢纶",
            "32、望洞庭  （唐）刘禹锡",
            "33、浪淘沙  （唐）刘禹锡",
            "34、赋得古原草送别  (唐）白居易",
            "35、池上  （唐）白居易",
            "36、忆江南   （唐）白居易",
            "37、小儿垂钓  （唐）胡令能",
            "38、悯农  （唐）李绅",
            "39、悯农  （唐）李绅",
            "40、寻隐者不遇  （唐）贾岛",
            "41、山行  （唐）杜牧",
            "42、清明  （唐）杜牧",
            "43、江南春  （唐）杜牧",
            "44、乐游原  （唐）李商隐",
            "45、蜂  罗隐",
            "46、江上渔者  （宋）范仲淹",
            "47、元日  （宋）王安石",
            "48、泊船瓜洲  （宋）王安石",
            "49、书湖阴先生壁  （宋）王安石",
            "50、六月二十七日望湖楼醉书  （宋）苏轼",
            "51、饮湖上初晴后雨  （宋）苏轼",
            "52、惠崇春江晚景  （宋）苏轼",
            "53、题西林壁  （宋）苏轼",
            "54、夏日绝句 （宋）李清照",
            "55、示儿  （宋）陆游",
            "56、秋夜将晓 出篱门迎凉有感  （宋）陆游",
            "57、四时田园杂兴  （宋）范成大",
            "58、四时田园杂兴  （宋）范成大",
            "59、小池  （宋）杨万里",
            "60、晓出净慈寺送林子方  （宋）杨万里",
            "61、春日  （宋）朱熹",
            "62、题临安邸  （宋）林升",
            "63、游园不值  （宋）叶绍翁",
            "64、乡村四月  翁卷",
            "65、墨梅  王冕",
            "66、石灰吟  （明）于谦",
            "67、竹石  郑燮",
            "68、所见  （清）袁枚",
            "69、村居  高鼎",
            "70、己亥杂诗  （清）龚自珍"
    };
    
    // 诗词内容数组
    private String[] poemTexts = new String[70];
    
    /**
     * 构造方法，初始化诗词内容
     */
    public PoemLibrary() {
        // 1、江南
        poemTexts[0] = "江南可采莲，\r\n莲叶何田田。\r\n鱼戏莲叶间。\r\n鱼戏莲叶东，\r\n鱼戏莲叶西。\r\n鱼戏莲叶南，\r\n鱼戏莲叶北。";
        
        // 2、敕勒歌
        poemTexts[1] = "敕勒川，\r\n阴山下，\r\n天似穹庐，\r\n笼盖四野。\r\n天苍苍，\r\n野茫茫，\r\n风吹草低见牛羊。\uff03敕(chì)勒(lè)穹(qióng)";
        
        // 3、咏鹅
        poemTexts[2] = "鹅，鹅，鹅，\r\n曲项向天歌。\r\n白毛浮绿水，\r\n红掌拨清波。";
        
        // 4、风
        poemTexts[3] = "解落三秋叶，\r\n能开二月花。\r\n过江千尺浪，\r\n入竹万竿斜。\uff03峤(qiáo)";
        
        // 5、咏柳
        poemTexts[4] = "碧玉妆成一树高，\r\n万条垂下绿丝绦。\r\n不知细叶谁裁出，\r\n二月春风似剪刀。\uff03绦(tāo)裁(cái)";
        
        // 6、凉州词
        poemTexts[5] = "黄河远上白云间，\r\n一片孤城万仞山。\r\n羌笛何须怨杨柳，\r\n春风不度玉门关。\uff03仞(rèn)羌(qiāng)";
        
        // 7、登鹳雀楼
        poemTexts[6] = "白日依山尽，\r\n黄河入海流。\r\n欲穷千里目，\r\n更上一层楼。\uff03鹳(guàn) 焕(huàn)";
        
        // 8、春晓
        poemTexts[7] = "春眠不觉晓，\r\n处处闻啼鸟。\r\n夜来风雨声，\r\n花落知多少？\uff03浩(hào)";
        
        // 9、凉州词
        poemTexts[8] = "葡萄美酒夜光杯，\r\n欲饮琵琶马上催。\r\n醉卧沙场君莫笑，\r\n古来征战几人回？\uff03翰(hàn)";
        
        // 10、出塞
        poemTexts[9] = "秦时明月汉时关，\r\n万里长征人未还。\r\n但使龙城飞将在，\r\n不教胡马度阴山！\uff03(sài)还(huán)教(jiào)";
        
        // 11、芙蓉楼送辛渐
        poemTexts[10] = "寒雨连江夜入吴，\r\n平明送客楚山孤。\r\n洛阳亲友如相问，\r\n一片冰心在玉壶。";
        
        // 12、鹿柴
        poemTexts[11] = "空山不见人，\r\n但闻人语响。\r\n返景入深林，\r\n复照青苔上。";
        
        // 13、送元二使安西
        poemTexts[12] = "渭城朝雨浥轻尘，\r\n客舍青青柳色新。\r\n劝君更尽一杯酒，\r\n西出阳关无故人。\uff03柴(zhài)渭(wèi)浥(yì)";
        
        // 14、九月九日忆山东兄弟
        poemTexts[13] = "独在异乡为异客，\r\n每逢佳节倍思亲。\r\n遥知兄弟登高处，\r\n遍插茱萸少一人。\uff03茱(zhū)萸(yú)";
        
        // 15、静夜思
        poemTexts[14] = "床前明月光，\r\n疑是地上霜。\r\n举头望明月，\r\n低头思故乡。";
        
        // 16、古朗月行（节录）
        poemTexts[15] = "小时不识月，\r\n呼作白玉盘。\r\n又疑瑶台镜，\r\n飞在青云端。";
        
        // 17、望庐山瀑布
        poemTexts[16] = "日照香炉生紫烟，\r\n遥看瀑布挂前川，\r\n飞流直下三千尺。\r\n疑是银河落九天。";
        
        // 18、赠汪伦
        poemTexts[17] = "李白乘舟将欲行，\r\n忽闻岸上踏歌声。\r\n桃花潭水深千尺，\r\n不及汪伦送我情。";
        
        // 19、黄鹤楼送孟浩然之广陵
        poemTexts[18] = "故人西辞黄鹤楼，\r\n烟花三月下扬州。\r\n孤帆远影碧空尽，\r\n惟见长江天际流。";
        
        // 20、早发白帝城
        poemTexts[19] = "朝辞白帝彩云间，\r\n千里江陵一日还。\r\n两岸猿声啼不住，\r\n轻舟已过万重山。\uff03朝(zhāo)还(huán)重(chóng)";
        
        // 21、望天门山
        poemTexts[20] = "天门中断楚江开，\r\n碧水东流至此回。\r\n两岸青山相对出，\r\n孤帆一片日边来。";
        
        // 22、别董大
        poemTexts[21] = "千里黄云白日曛，\r\n水风吹雁雪纷纷。\r\n莫愁前路无知己，\r\n天下谁人不识君？\uff03曛(xūn)";
        
        // 23、绝句
        poemTexts[22] = "两个黄鹂鸣翠柳，\r\n一行白鹭上青天。\r\n窗含西岭千秋雪，\r\n门泊东吴万里船。";
        
        // 24、春夜喜雨
        poemTexts[23] = "好雨知时节，\r\n当春乃发生。\r\n随风潜入夜，\r\n润物细无声。\r\n野径云俱黑，\r\n江船火独明。\r\n晓看红湿处，\r\n花重锦官城。";
        
        // 25、绝句
        poemTexts[24] = "迟日江山丽，\r\n春风花草香。\r\n泥融飞燕子，\r\n沙暖睡鸳鸯。";
        
        // 26、江畔独步寻花
        poemTexts[25] = "黄师塔前江水东，\r\n春光懒困倚微风。\r\n桃花一簇开无主，\r\n可爱深红爱浅红？\uff03倚(yǐ)";
        
        // 27、枫桥夜泊
        poemTexts[26] = "月落乌啼霜满天，\r\n江枫渔火对愁眠。\r\n姑苏城外寒山寺，\r\n夜半钟声到客船。";
        
        // 28、游子吟
        poemTexts[27] = "慈母手中线，\r\n游子身上衣。\r\n临行密密缝，\r\n意恐迟迟归。\r\n谁言寸草心，\r\n报得三春晖。";
        
        // 29、江雪
        poemTexts[28] = "千山鸟飞绝，\r\n万径人踪灭。\r\n孤舟蓑笠翁，\r\n独钓寒江雪。\uff03蓑(suō)笠(lì)";
        
        // 30、渔歌子
        poemTexts[29] = "西塞山前白鹭飞，\r\n桃花流水鳜鱼肥。\r\n青箬笠，\r\n绿蓑衣，\r\n斜风细雨不须归。\uff03鹭(lù)鳜(guì)箬(ruò)笠(lì)蓑(suō)";
        
        // 31、塞下曲
        poemTexts[30] = "月黑雁飞高，\r\n单于夜遁逃。\r\n欲将轻骑逐，\r\n大雪满弓刀。\uff03单(chán)遁(dùn)骑(jì)逐(zhú)";
        
        // 32、望洞庭
        poemTexts[31] = "湖光秋月两相和，\r\n潭面无风镜未磨。\r\n遥望洞庭山水翠，\r\n白银盘里一青螺。";
        
        // 33、浪淘沙
        poemTexts[32] = "九曲黄河万里沙，\r\n浪淘风簸自天涯。\r\n如今直上银河去，\r\n同到牵牛织女家。\uff03簸(bǒ)";
        
        // 34、赋得古原草送别
        poemTexts[33] = "离离原上草，\r\n一岁一枯荣。\r\n野火烧不尽，\r\n春风吹又生。\r\n远芳侵古道，\r\n晴翠接荒城。\r\n又送王孙去，\r\n萋萋满别情。";
        
        // 35、池上
        poemTexts[34] = "小娃撑小艇，\r\n偷采白莲回。\r\n不解藏踪迹，\r\n浮萍一道开。";
        
        // 36、忆江南
        poemTexts[35] = "江南好，\r\n风景旧曾谙。\r\n日出江花红胜火，\r\n春来江水绿如蓝。\r\n能不忆江南？\uff03谙(ān)";
        
        // 37、小儿垂钓
        poemTexts[36] = "蓬头稚子学垂纶，\r\n侧坐莓苔草映身。\r\n路人借问遥招手，\r\n怕得鱼惊不应人。\uff03稚(zhì)纶(lún)莓(méi)苔(tāi)";
        
        // 38、悯农
        poemTexts[37] = "锄禾日当午，\r\n汗滴禾下土。\r\n谁知盘中餐，\r\n粒粒皆辛苦。\uff03悯(mǐn)";
        
        // 39、悯农
        poemTexts[38] = "春种一粒粟，\r\n秋收万颗子。\r\n四海无闲田，\r\n农夫犹饿死。\uff03粟(sù)";
        
        // 40、寻隐者不遇
        poemTexts[39] = "松下问童子，\r\n言师采药去。\r\n只在此山中，\r\n云深不知处。";
        
        // 41、山行
        poemTexts[40] = "远上寒山石径斜，\r\n白云深处有人家。\r\n停车坐爱枫林晚，\r\n霜叶红于二月花。";
        
        // 42、清明
        poemTexts[41] = "清明时节雨纷纷，\r\n路上行人欲断魂。\r\n借问酒家何处有？\r\n牧童遥指杏花村。";
        
        // 43、江南春
        poemTexts[42] = "千里莺啼绿映红，\r\n水村山郭酒旗风。\r\n南朝四百八十寺，\r\n多少楼台烟雨中。";
        
        // 44、乐游原
        poemTexts[43] = "向晚意不适，\r\n驱车登古原。\r\n夕阳无限好，\r\n只是近黄昏。";
        
        // 45、蜂
        poemTexts[44] = "不论平地与山尖，\r\n无限风光尽被占。\r\n采得百花成蜜后，\r\n为谁辛苦为谁甜？";
        
        // 46、江上渔者
        poemTexts[45] = "江上往来人，\r\n但爱鲈鱼美。\r\n君看一叶舟，\r\n出没风波里。";
        
        // 47、元日
        poemTexts[46] = "爆竹声中一岁除，\r\n春风送暖入屠苏。\r\n千门万户曈曈日，\r\n总把新桃换旧符。\uff03屠(tú)曈(tóng)";
        
        // 48、泊船瓜洲
        poemTexts[47] = "京口瓜洲一水间，\r\n钟山只隔数重山。\r\n春风又绿江南岸，\r\n明月何时照我还。";
        
        // 49、书湖阴先生壁
        poemTexts[48] = "茅檐长扫净无苔，\r\n花木成畦手自栽。\r\n一水护田将绿绕，\r\n两山排闼送青来。\uff03檐(yán)畦(qí)闼(tà)";
        
        // 50、六月二十七日望湖楼醉书
        poemTexts[49] = "黑云翻墨未遮山，\r\n白雨跳珠乱入船。\r\n卷地风来忽吹散，\r\n望湖楼下水如天。";
        
        // 51、饮湖上初晴后雨
        poemTexts[50] = "水光潋艳晴方好，\r\n山色空朦雨欲奇。\r\n欲把西湖比西子，\r\n淡妆浓抹总相宜。\uff03潋(liàn)朦(méng)抹(mǒ)";
        
        // 52、惠崇春江晚景
        poemTexts[51] = "竹外桃花三两枝，\r\n春江水暖鸭先知。\r\n蒌蒿满地芦芽短，\r\n正是河豚欲上时。\uff03蒌(lóu)蒿(hāo)豚(tún)";
        
        // 53、题西林壁
        poemTexts[52] = "横看成岭侧成峰，\r\n远近高低各不同。\r\n不识庐山真面目，\r\n只缘身在此山中。";
        
        // 54、夏日绝句
        poemTexts[53] = "生当作人杰，\r\n死亦为鬼雄。\r\n至今思项羽，\r\n不肯过江东。";
        
        // 55、示儿
        poemTexts[54] = "死去元知万事空，\r\n但悲不见九州同。\r\n王师北定中原日，\r\n家祭无忘告乃翁。";
        
        // 56、秋夜将晓 出篱门迎凉有感
        poemTexts[55] = "三万里河东入海，\r\n五千仞岳上摩天。\r\n遗民泪尽胡尘里，\r\n难望王师又一年。\uff03仞(rèn)";
        
        // 57、四时田园杂兴
        poemTexts[56] = "昼出耘田夜绩麻，\r\n村庄儿女各当家。\r\n童孙未解供耕织，\r\n也傍桑阴学种瓜。\uff03耘(yún)";
        
        // 58、四时田园杂兴
        poemTexts[57] = "梅子金黄杏子肥，\r\n麦花雪白菜花稀。\r\n日长篱落无人过，\r\n唯有蜻蜓蛱蝶飞。\uff03蛱(jiá)";
        
        // 59、小池
        poemTexts[58] = "泉眼无声惜细流，\r\n树阴照水爱晴柔。\r\n小荷才露尖尖角，\r\n早有蜻蜓立上头。";
        
        // 60、晓出净慈寺送林子方
        poemTexts[59] = "毕竟西湖六月中，\r\n风光不与四时同。\r\n接天莲叶无穷碧，\r\n映日荷花别样红。";
        
        // 61、春日
        poemTexts[60] = "胜日寻芳泗水滨，\r\n无边光景一时新。\r\n等闲识得东风面，\r\n万紫千红总是春。\uff03泗(sì)";
        
        // 62、题临安邸
        poemTexts[61] = "山外青山楼外楼，\r\n西湖歌舞几时休？\r\n暖风熏得游人醉，\r\n直把杭州做汴州。\uff03熏(xūn)汴(biàn)";
        
        // 63、游园不值
        poemTexts[62] = "应怜屐齿印苍苔，\r\n小扣柴扉久不开。\r\n春色满园关不住，\r\n一枝红杏出墙来。\uff03屐(jī)扉(fēi)";
        
        // 64、乡村四月
        poemTexts[63] = "绿遍山原白满川，\r\n子规声里雨如烟。\r\n乡村四月闲人少，\r\n才了蚕桑又插田。";
        
        // 65、墨梅
        poemTexts[64] = "我家洗砚池头树，\r\n朵朵花开淡墨痕。\r\n不要人夸颜色好，\r\n只留清气满乾坤。\uff03砚(yàn)乾qián坤kūn";
        
        // 66、石灰吟
        poemTexts[65] = "千锤万凿出深山，\r\n烈火焚烧若等闲，\r\n粉身碎骨浑不怕，\r\n要留清白在人间。\uff03凿(záo)焚(fén)";
        
        // 67、竹石
        poemTexts[66] = "咬定青山不放松，\r\n立根原在破岩中。\r\n千磨万击还坚韧，\r\n任尔东西南北风。\uff03尔(ěr)";
        
        // 68、所见
        poemTexts[67] = "牧童骑黄牛，\r\n歌声振林樾。\r\n意欲捕鸣蝉，\r\n忽然闭口立。";
        
        // 69、村居
        poemTexts[68] = "草长莺飞二月天，\r\n拂堤杨柳醉春烟。\r\n儿童散学归来早，\r\n忙趁东风放纸鸢。\uff03鸢(yuān)";
        
        // 70、己亥杂诗
        poemTexts[69] = "浩荡离愁白日斜，\r\n吟鞭东指即天涯。\r\n落红不是无情物，\r\n化作春泥更护花。";
    }
    
    /**
     * 获取诗词标题
     * @param index 诗词索引
     * @return 诗词标题（不带拼音）
     */
    public String getTitle(int index) {
        // Splits on the fullwidth ＃, the marker that the bodies use before their pinyin notes, and
        // keeps only the part before it. Because ＃ is not a regex metacharacter, split matches it
        // literally. None of the titles in the array contains ＃, so split returns a single-element
        // array holding the whole string. For example, getTitle(2) returns "3、咏鹅  （唐）骆宾王"
        // unchanged, including the leading number and the author. A negative index or an index of
        // 70 or more fails before the split.
        return poemTitles[index].split("＃")[0]; // 分割出不带拼音的部分
    }
    
    /**
     * 获取诗词内容
     * @param index 诗词索引
     * @return 诗词内容
     */
    public String getText(int index) {
        // Returns the stored body as it is, with \r\n line breaks and any trailing ＃ pinyin
        // section still attached. A caller that wants only the verses must split at ＃ itself. For
        // example, getText(1) ends in "…风吹草低见牛羊。＃敕(chì)勒(lè)穹(qióng)", while getText(14) has no
        // such section. Every slot is assigned in the constructor, so indexes 0..69 never return
        // null.
        return poemTexts[index];
    }
}
