/*
 * Holds shared static tables of attribute resource ids, one int array per styled-attribute read,
 * with no methods. A caller hands one array to Android's styled-attribute read, and each value
 * comes back at the same index as its id in the array, so an id's position is part of the contract
 * with the code that reads the result. Every non-empty array lists its ids in strictly ascending
 * order with no repeats inside one array, so ids beginning 0x0101 always come before those
 * beginning 0x7F03, and a new id must go in at its sorted place, shifting every later index by
 * one. The same id often sits at different positions in different arrays, several arrays have
 * identical content, and four are empty. Since final fixes only the array reference, writing into
 * an element would change the table for every reader.
 */
package app.core;

/**
 * Arrays of attribute resource ids used when reading styled attributes.
 */
public final class AttributeIds {
  /**
   * Holds 29 ids, so a read through it gives slots 0 to 28. 0x7F030165 sits at index 12 here but
   * at index 3 in attrIdsLowerN, so a position taken from one array never carries over to another.
   */
  public static final int[] attrIdsLowerA = new int[]{
    0x7F03004B,
    0x7F030052,
    0x7F030053,
    0x7F030101,
    0x7F030102,
    0x7F030103,
    0x7F030104,
    0x7F030105,
    0x7F030106,
    0x7F03012C,
    0x7F030149,
    0x7F03014A,
    0x7F030165,
    0x7F0301C6,
    0x7F0301CD,
    0x7F0301D3,
    0x7F0301D4,
    0x7F0301D7,
    0x7F0301EB,
    0x7F0301FF,
    0x7F03027A,
    0x7F0302D6,
    0x7F030323,
    0x7F030336,
    0x7F030337,
    0x7F0303A6,
    0x7F0303AA,
    0x7F03041A,
    0x7F030426
  };

  /**
   * Single id 0x010100B3, read at index 0; the same id is also index 0 of attrIdsUpperW and of
   * attrIdsUpperC0.
   */
  public static final int[] attrIdsLowerB = new int[]{
    0x010100B3
  };

  /**
   * Single id 0x0101013F at index 0; the same id is index 0 of attrIdsUpperD and index 11 of
   * attrIdsUpperP.
   */
  public static final int[] attrIdsLowerC = new int[]{
    0x0101013F
  };

  /**
   * Empty, so a read through it gives no slots and any index into the result is out of range;
   * adding one id here makes only index 0 valid.
   */
  public static final int[] attrIdsLowerD = new int[]{
  };

  /**
   * Six ids; the first two, 0x7F03004B and 0x7F030052, also open attrIdsLowerA, but at index 2 the
   * two part ways, with 0x7F0300DA here and 0x7F030053 there.
   */
  public static final int[] attrIdsLowerE = new int[]{
    0x7F03004B,
    0x7F030052,
    0x7F0300DA,
    0x7F0301C6,
    0x7F0303AA,
    0x7F030426
  };

  /**
   * Two ids at indices 0 and 1; an added id below 0x7F03017F would go first to keep the order and
   * push both up by one.
   */
  public static final int[] attrIdsLowerF = new int[]{
    0x7F03017F,
    0x7F0301F1
  };

  public static final int[] attrIdsLowerG = new int[]{
    0x7F030028,
    0x7F03002A
  };

  /**
   * Five ids mixing both prefixes: 0x01010003 is index 0 only because it is the smallest value,
   * and 0x7F0303D6 is last at index 4.
   */
  public static final int[] attrIdsLowerH = new int[]{
    0x01010003,
    0x7F030003,
    0x7F030130,
    0x7F030131,
    0x7F0303D6
  };

  public static final int[] attrIdsLowerI = new int[]{
    0x7F030037
  };

  /**
   * Eight ids; the lone 0x0101 id, 0x010100F2, leads at index 0 and the seven 0x7F03 ids fill
   * indices 1 to 7.
   */
  public static final int[] attrIdsLowerJ = new int[]{
    0x010100F2,
    0x7F030084,
    0x7F030085,
    0x7F03026E,
    0x7F03026F,
    0x7F0302D1,
    0x7F030376,
    0x7F030378
  };

  /**
   * Six ids equal, entry for entry, to attrIdsLowerA2; they are separate arrays, so an edit to one
   * leaves the other as it was.
   */
  public static final int[] attrIdsLowerK = new int[]{
    0x0101011C,
    0x01010194,
    0x01010195,
    0x01010196,
    0x0101030C,
    0x0101030D
  };

  /**
   * Two ids; 0x01010199 sits at index 1 here but at index 0 of attrIdsLowerM and of
   * attrIdsLowerB2.
   */
  public static final int[] attrIdsLowerL = new int[]{
    0x010100D0,
    0x01010199
  };

  /**
   * Four ids: 0x01010199 at index 0, then the consecutive 0x01010449 to 0x0101044B at indices 1 to
   * 3.
   */
  public static final int[] attrIdsLowerM = new int[]{
    0x01010199,
    0x01010449,
    0x0101044A,
    0x0101044B
  };

  /**
   * Eight ids, three 0x0101 ids at indices 0 to 2 and five 0x7F03 ids at indices 3 to 7, with
   * 0x7F030165 at index 3.
   */
  public static final int[] attrIdsLowerN = new int[]{
    0x010100D4,
    0x0101048F,
    0x01010540,
    0x7F030165,
    0x7F030180,
    0x7F030264,
    0x7F030265,
    0x7F0303A0
  };

  /**
   * Four ids from 0x7F03039A to 0x7F03039E with 0x7F03039C left out, so index 2 holds 0x7F03039D,
   * not 0x7F03039C.
   */
  public static final int[] attrIdsLowerO = new int[]{
    0x7F03039A,
    0x7F03039B,
    0x7F03039D,
    0x7F03039E
  };

  public static final int[] attrIdsLowerP = new int[]{
    0x7F030261,
    0x7F030262
  };

  /**
   * Four ids: 0x01010119 at index 0, then 0x7F030390, 0x7F030418 and 0x7F030419 at indices 1 to 3.
   */
  public static final int[] attrIdsLowerQ = new int[]{
    0x01010119,
    0x7F030390,
    0x7F030418,
    0x7F030419
  };

  /**
   * Same shape as attrIdsLowerQ, one 0x0101 id at index 0 and three 0x7F03 ids after it, here the
   * consecutive 0x7F030414 to 0x7F030416.
   */
  public static final int[] attrIdsLowerR = new int[]{
    0x01010142,
    0x7F030414,
    0x7F030415,
    0x7F030416
  };

  /**
   * Seven ids, all with the 0x0101 prefix; 0x01010034 at index 0 is also index 0 of attrIdsLowerT,
   * attrIdsUpperG and attrIdsUpperU0.
   */
  public static final int[] attrIdsLowerS = new int[]{
    0x01010034,
    0x0101016D,
    0x0101016E,
    0x0101016F,
    0x01010170,
    0x01010392,
    0x01010393
  };

  /**
   * 21 ids; after 0x01010034 at index 0, the run 0x7F030045 to 0x7F030049 fills indices 1 to 5,
   * and 0x7F030156 is left out, so 0x7F030155 is index 9 and 0x7F030157 is index 10.
   */
  public static final int[] attrIdsLowerT = new int[]{
    0x01010034,
    0x7F030045,
    0x7F030046,
    0x7F030047,
    0x7F030048,
    0x7F030049,
    0x7F030152,
    0x7F030153,
    0x7F030154,
    0x7F030155,
    0x7F030157,
    0x7F030158,
    0x7F030159,
    0x7F03015A,
    0x7F03019A,
    0x7F0301B0,
    0x7F0301B9,
    0x7F030216,
    0x7F030267,
    0x7F0303DA,
    0x7F0303FC
  };

  /**
   * The largest table here at 127 ids, so a read gives slots 0 to 126. Two 0x0101 ids take indices
   * 0 and 1, the run from 0x7F030004 reaches 0x7F030010 at index 14, and 0x7F030011 is left out,
   * so 0x7F030012 is index 15.
   */
  public static final int[] attrIdsLowerU = new int[]{
    0x01010057,
    0x010100AE,
    0x7F030004,
    0x7F030005,
    0x7F030006,
    0x7F030007,
    0x7F030008,
    0x7F030009,
    0x7F03000A,
    0x7F03000B,
    0x7F03000C,
    0x7F03000D,
    0x7F03000E,
    0x7F03000F,
    0x7F030010,
    0x7F030012,
    0x7F030013,
    0x7F030014,
    0x7F030015,
    0x7F030016,
    0x7F030017,
    0x7F030018,
    0x7F030019,
    0x7F03001A,
    0x7F03001B,
    0x7F03001C,
    0x7F03001D,
    0x7F03001E,
    0x7F03001F,
    0x7F030020,
    0x7F030021,
    0x7F030022,
    0x7F030023,
    0x7F030024,
    0x7F030029,
    0x7F03002C,
    0x7F03002D,
    0x7F03002E,
    0x7F03002F,
    0x7F030044,
    0x7F03006C,
    0x7F03007D,
    0x7F03007E,
    0x7F03007F,
    0x7F030080,
    0x7F030081,
    0x7F030087,
    0x7F030088,
    0x7F0300A6,
    0x7F0300AF,
    0x7F0300E2,
    0x7F0300E3,
    0x7F0300E4,
    0x7F0300E5,
    0x7F0300E6,
    0x7F0300E7,
    0x7F0300E8,
    0x7F0300EF,
    0x7F0300F0,
    0x7F0300F7,
    0x7F030110,
    0x7F030140,
    0x7F030145,
    0x7F030146,
    0x7F03014B,
    0x7F03014D,
    0x7F03015D,
    0x7F03015E,
    0x7F030161,
    0x7F030162,
    0x7F030164,
    0x7F0301D3,
    0x7F0301E5,
    0x7F03026A,
    0x7F03026B,
    0x7F03026C,
    0x7F03026D,
    0x7F030270,
    0x7F030271,
    0x7F030272,
    0x7F030273,
    0x7F030274,
    0x7F030275,
    0x7F030276,
    0x7F030277,
    0x7F030278,
    0x7F0302F3,
    0x7F0302F4,
    0x7F0302F5,
    0x7F030322,
    0x7F030324,
    0x7F03033E,
    0x7F030340,
    0x7F030341,
    0x7F030342,
    0x7F03035B,
    0x7F030360,
    0x7F030362,
    0x7F030363,
    0x7F030383,
    0x7F030384,
    0x7F0303B6,
    0x7F0303E5,
    0x7F0303E7,
    0x7F0303E8,
    0x7F0303E9,
    0x7F0303EB,
    0x7F0303EC,
    0x7F0303ED,
    0x7F0303EE,
    0x7F0303F6,
    0x7F0303F7,
    0x7F030428,
    0x7F030429,
    0x7F03042A,
    0x7F03042B,
    0x7F030455,
    0x7F030464,
    0x7F030465,
    0x7F030466,
    0x7F030467,
    0x7F030468,
    0x7F030469,
    0x7F03046A,
    0x7F03046B,
    0x7F03046C,
    0x7F03046D
  };

  /**
   * Two ids; 0x7F030362 at index 1 also appears in attrIdsLowerU, far deeper in that array.
   */
  public static final int[] attrIdsLowerV = new int[]{
    0x0101030E,
    0x7F030362
  };

  /**
   * Seven ids, all with the 0x7F03 prefix, from 0x7F03004C at index 0 to 0x7F030454 at index 6.
   */
  public static final int[] attrIdsLowerW = new int[]{
    0x7F03004C,
    0x7F030056,
    0x7F030058,
    0x7F0301D5,
    0x7F03029D,
    0x7F0302DE,
    0x7F030454
  };

  /**
   * Nine ids; the lone 0x0101 id, 0x01010139, is index 0, and the 0x7F03 ids run from 0x7F0301CB
   * at index 1 to 0x7F030437 at index 8.
   */
  public static final int[] attrIdsLowerX = new int[]{
    0x01010139,
    0x7F0301CB,
    0x7F0301EC,
    0x7F0302AA,
    0x7F03036E,
    0x7F030370,
    0x7F030432,
    0x7F030435,
    0x7F030437
  };

  /**
   * Eleven ids with the run 0x7F03018C to 0x7F030190 at indices 2 to 6; its last three,
   * 0x7F0302EC, 0x7F0302EE and 0x7F0302EF, at indices 8 to 10, also open attrIdsLowerR0.
   */
  public static final int[] attrIdsLowerY = new int[]{
    0x7F030054,
    0x7F030165,
    0x7F03018C,
    0x7F03018D,
    0x7F03018E,
    0x7F03018F,
    0x7F030190,
    0x7F0301CE,
    0x7F0302EC,
    0x7F0302EE,
    0x7F0302EF
  };

  public static final int[] attrIdsLowerZ = new int[]{
    0x7F0301FA
  };

  /**
   * 18 ids; 0x0101011F and 0x01010440 take indices 0 and 1, and 0x7F030064 is left out, so
   * 0x7F030065 follows 0x7F030063 at index 8. That id is the only entry of attrIdsUpperM1.
   */
  public static final int[] attrIdsUpperA = new int[]{
    0x0101011F,
    0x01010440,
    0x7F030054,
    0x7F03005F,
    0x7F030060,
    0x7F030061,
    0x7F030062,
    0x7F030063,
    0x7F030065,
    0x7F030066,
    0x7F030067,
    0x7F0301C0,
    0x7F0302EC,
    0x7F0302EE,
    0x7F0302EF,
    0x7F0302F2,
    0x7F030367,
    0x7F03036A
  };

  public static final int[] attrIdsUpperB = new int[]{
    0x7F030033
  };

  public static final int[] attrIdsUpperC = new int[]{
    0x7F03033D,
    0x7F03036C
  };

  /**
   * 13 ids; the run from 0x7F030107 here omits 0x7F030109 and 0x7F03010C, which attrIdsUpperQ1
   * keeps, so 0x7F03010A is index 10 here but index 3 there.
   */
  public static final int[] attrIdsUpperD = new int[]{
    0x0101013F,
    0x01010140,
    0x7F030092,
    0x7F030093,
    0x7F030094,
    0x7F030096,
    0x7F030097,
    0x7F030098,
    0x7F030107,
    0x7F030108,
    0x7F03010A,
    0x7F03010B,
    0x7F03010D
  };

  /**
   * Ten consecutive ids, 0x7F03009A to 0x7F0300A3, so index i holds 0x7F03009A plus i; for example
   * index 9 holds 0x7F0300A3.
   */
  public static final int[] attrIdsUpperE = new int[]{
    0x7F03009A,
    0x7F03009B,
    0x7F03009C,
    0x7F03009D,
    0x7F03009E,
    0x7F03009F,
    0x7F0300A0,
    0x7F0300A1,
    0x7F0300A2,
    0x7F0300A3
  };

  /**
   * Six ids; attrIdsLowerF2 and attrIdsLowerG2 hold these six plus four more, and their extra
   * 0x0101036B and 0x0101036C move 0x7F030148 from index 3 here to index 5 there.
   */
  public static final int[] attrIdsUpperF = new int[]{
    0x010101EF,
    0x010101F0,
    0x010101F1,
    0x7F030148,
    0x7F0303B0,
    0x7F0303B1
  };

  /**
   * 42 ids: seven 0x0101 ids at indices 0 to 6, then 35 ids with the 0x7F03 prefix, from
   * 0x7F0300A9 at index 7 to 0x7F030401 at index 41.
   */
  public static final int[] attrIdsUpperG = new int[]{
    0x01010034,
    0x01010095,
    0x01010098,
    0x010100AB,
    0x0101011F,
    0x0101014F,
    0x010101E5,
    0x7F0300A9,
    0x7F0300AA,
    0x7F0300AD,
    0x7F0300AE,
    0x7F0300B0,
    0x7F0300B1,
    0x7F0300B2,
    0x7F0300B4,
    0x7F0300B5,
    0x7F0300B6,
    0x7F0300B7,
    0x7F0300B8,
    0x7F0300B9,
    0x7F0300BA,
    0x7F0300BF,
    0x7F0300C0,
    0x7F0300C1,
    0x7F0300C3,
    0x7F0300D3,
    0x7F0300D4,
    0x7F0300D5,
    0x7F0300D6,
    0x7F0300D7,
    0x7F0300D8,
    0x7F0300D9,
    0x7F030173,
    0x7F0301CC,
    0x7F0301D8,
    0x7F0301DD,
    0x7F03034E,
    0x7F030367,
    0x7F03036A,
    0x7F030372,
    0x7F0303F8,
    0x7F030401
  };

  /**
   * Seven ids; 0x7F030364 and 0x7F03037B sit at indices 4 and 6 here and at indices 1 and 2 of
   * attrIdsUpperM0.
   */
  public static final int[] attrIdsUpperH = new int[]{
    0x7F0300A8,
    0x7F0300BB,
    0x7F0300BC,
    0x7F0300BD,
    0x7F030364,
    0x7F030379,
    0x7F03037B
  };

  public static final int[] attrIdsUpperI = new int[]{
    0x7F0301ED,
    0x7F0301EF,
    0x7F0301F0
  };

  public static final int[] attrIdsUpperJ = new int[]{
    0x7F0300CF,
    0x7F0300D2
  };

  /**
   * Three ids; 0x7F030295 at index 1 is the only entry of attrIdsUpperH1, where it is index 0.
   */
  public static final int[] attrIdsUpperK = new int[]{
    0x7F0300D0,
    0x7F030295,
    0x7F030365
  };

  /**
   * 20 ids, all with the 0x7F03 prefix; the run 0x7F030182 to 0x7F030188 fills indices 3 to 9,
   * then 0x7F030189 and 0x7F03018A are left out, so 0x7F03018B is index 10.
   */
  public static final int[] attrIdsUpperL = new int[]{
    0x7F0300DE,
    0x7F0300DF,
    0x7F03010E,
    0x7F030182,
    0x7F030183,
    0x7F030184,
    0x7F030185,
    0x7F030186,
    0x7F030187,
    0x7F030188,
    0x7F03018B,
    0x7F0301BB,
    0x7F0302A0,
    0x7F030356,
    0x7F030358,
    0x7F0303A1,
    0x7F03041A,
    0x7F03041C,
    0x7F03041D,
    0x7F030427
  };

  public static final int[] attrIdsUpperM = new int[]{
    0x7F030223,
    0x7F030224
  };

  /**
   * Three ids; the two 0x0101 ids sort first, so the single 0x7F03 id, 0x7F030034, is last at
   * index 2.
   */
  public static final int[] attrIdsUpperN = new int[]{
    0x010101A5,
    0x0101031F,
    0x7F030034
  };

  /**
   * Four ids: 0x01010107 at index 0 and three 0x7F03 ids at indices 1 to 3.
   */
  public static final int[] attrIdsUpperO = new int[]{
    0x01010107,
    0x7F030082,
    0x7F030089,
    0x7F03008A
  };

  /**
   * 123 ids, the second largest table. It matches attrIdsUpperT entry for entry through index 33
   * and splits at index 34, which holds 0x7F0300FD here and 0x7F030151 there, so an index found
   * for one must not be used on the other.
   */
  public static final int[] attrIdsUpperP = new int[]{
    0x010100C4,
    0x010100D0,
    0x010100DC,
    0x010100F4,
    0x010100F5,
    0x010100F7,
    0x010100F8,
    0x010100F9,
    0x010100FA,
    0x0101011F,
    0x01010120,
    0x0101013F,
    0x01010140,
    0x0101031F,
    0x01010320,
    0x01010321,
    0x01010322,
    0x01010323,
    0x01010324,
    0x01010325,
    0x01010326,
    0x01010327,
    0x01010328,
    0x010103B5,
    0x010103B6,
    0x010103FA,
    0x01010440,
    0x7F030039,
    0x7F03003A,
    0x7F03005A,
    0x7F03005B,
    0x7F03005C,
    0x7F0300A4,
    0x7F0300FC,
    0x7F0300FD,
    0x7F030151,
    0x7F03019C,
    0x7F03019D,
    0x7F03019E,
    0x7F03019F,
    0x7F0301A0,
    0x7F0301A1,
    0x7F0301A2,
    0x7F0301A3,
    0x7F0301A4,
    0x7F0301A5,
    0x7F0301A6,
    0x7F0301A7,
    0x7F0301A8,
    0x7F0301AA,
    0x7F0301AB,
    0x7F0301AC,
    0x7F0301AD,
    0x7F0301AE,
    0x7F030225,
    0x7F030226,
    0x7F030227,
    0x7F030228,
    0x7F030229,
    0x7F03022A,
    0x7F03022B,
    0x7F03022C,
    0x7F03022D,
    0x7F03022E,
    0x7F03022F,
    0x7F030230,
    0x7F030231,
    0x7F030232,
    0x7F030233,
    0x7F030234,
    0x7F030235,
    0x7F030236,
    0x7F030237,
    0x7F030238,
    0x7F030239,
    0x7F03023A,
    0x7F03023B,
    0x7F03023C,
    0x7F03023D,
    0x7F03023E,
    0x7F03023F,
    0x7F030240,
    0x7F030241,
    0x7F030242,
    0x7F030243,
    0x7F030244,
    0x7F030245,
    0x7F030246,
    0x7F030247,
    0x7F030248,
    0x7F030249,
    0x7F03024A,
    0x7F03024B,
    0x7F03024C,
    0x7F03024D,
    0x7F03024E,
    0x7F03024F,
    0x7F030250,
    0x7F030251,
    0x7F030252,
    0x7F030254,
    0x7F030255,
    0x7F030256,
    0x7F030257,
    0x7F030258,
    0x7F030259,
    0x7F03025A,
    0x7F03025B,
    0x7F03025C,
    0x7F03025F,
    0x7F030263,
    0x7F0302CB,
    0x7F0302CC,
    0x7F0302FB,
    0x7F030315,
    0x7F03031B,
    0x7F030338,
    0x7F030339,
    0x7F03033A,
    0x7F03043A,
    0x7F03043C,
    0x7F03043E,
    0x7F03045A
  };

  /**
   * 114 ids: 25 with the 0x0101 prefix at indices 0 to 24, then 89 with 0x7F03 from index 25,
   * ending with 0x7F030263 at index 113.
   */
  public static final int[] attrIdsUpperQ = new int[]{
    0x010100C4,
    0x010100D5,
    0x010100D6,
    0x010100D7,
    0x010100D8,
    0x010100D9,
    0x010100DC,
    0x010100F4,
    0x010100F5,
    0x010100F6,
    0x010100F7,
    0x010100F8,
    0x010100F9,
    0x010100FA,
    0x0101011F,
    0x01010120,
    0x0101013F,
    0x01010140,
    0x010103B3,
    0x010103B4,
    0x010103B5,
    0x010103B6,
    0x01010440,
    0x0101053B,
    0x0101053C,
    0x7F03005A,
    0x7F03005B,
    0x7F03005C,
    0x7F0300A4,
    0x7F0300C7,
    0x7F0300C8,
    0x7F0300C9,
    0x7F0300CA,
    0x7F0300CB,
    0x7F0300F9,
    0x7F0300FC,
    0x7F0300FD,
    0x7F03019C,
    0x7F03019D,
    0x7F03019E,
    0x7F03019F,
    0x7F0301A0,
    0x7F0301A1,
    0x7F0301A2,
    0x7F0301A3,
    0x7F0301A4,
    0x7F0301A5,
    0x7F0301A6,
    0x7F0301A7,
    0x7F0301A8,
    0x7F0301AA,
    0x7F0301AB,
    0x7F0301AC,
    0x7F0301AD,
    0x7F0301AE,
    0x7F03021D,
    0x7F030225,
    0x7F030226,
    0x7F030227,
    0x7F030228,
    0x7F030229,
    0x7F03022A,
    0x7F03022B,
    0x7F03022C,
    0x7F03022D,
    0x7F03022E,
    0x7F03022F,
    0x7F030230,
    0x7F030231,
    0x7F030232,
    0x7F030233,
    0x7F030234,
    0x7F030235,
    0x7F030236,
    0x7F030237,
    0x7F030238,
    0x7F030239,
    0x7F03023A,
    0x7F03023B,
    0x7F03023C,
    0x7F03023D,
    0x7F03023E,
    0x7F03023F,
    0x7F030240,
    0x7F030241,
    0x7F030242,
    0x7F030243,
    0x7F030244,
    0x7F030245,
    0x7F030246,
    0x7F030247,
    0x7F030248,
    0x7F030249,
    0x7F03024A,
    0x7F03024B,
    0x7F03024C,
    0x7F03024D,
    0x7F03024E,
    0x7F03024F,
    0x7F030250,
    0x7F030251,
    0x7F030252,
    0x7F030254,
    0x7F030255,
    0x7F030256,
    0x7F030257,
    0x7F030258,
    0x7F030259,
    0x7F03025A,
    0x7F03025B,
    0x7F03025C,
    0x7F03025F,
    0x7F030260,
    0x7F030263
  };

  /**
   * Four consecutive ids, 0x7F030343 to 0x7F030346, so index i holds 0x7F030343 plus i.
   */
  public static final int[] attrIdsUpperR = new int[]{
    0x7F030343,
    0x7F030344,
    0x7F030345,
    0x7F030346
  };

  public static final int[] attrIdsUpperS = new int[]{
    0x7F0300FF,
    0x7F03031A
  };

  /**
   * 107 ids; it shares the first 34 entries of attrIdsUpperP but leaves out several of its ids,
   * such as 0x7F0300FD, and adds 0x7F0302CD, which attrIdsUpperP does not hold.
   */
  public static final int[] attrIdsUpperT = new int[]{
    0x010100C4,
    0x010100D0,
    0x010100DC,
    0x010100F4,
    0x010100F5,
    0x010100F7,
    0x010100F8,
    0x010100F9,
    0x010100FA,
    0x0101011F,
    0x01010120,
    0x0101013F,
    0x01010140,
    0x0101031F,
    0x01010320,
    0x01010321,
    0x01010322,
    0x01010323,
    0x01010324,
    0x01010325,
    0x01010326,
    0x01010327,
    0x01010328,
    0x010103B5,
    0x010103B6,
    0x010103FA,
    0x01010440,
    0x7F030039,
    0x7F03003A,
    0x7F03005A,
    0x7F03005B,
    0x7F03005C,
    0x7F0300A4,
    0x7F0300FC,
    0x7F030151,
    0x7F03019C,
    0x7F03019D,
    0x7F03019E,
    0x7F03019F,
    0x7F0301A0,
    0x7F0301A1,
    0x7F0301A2,
    0x7F0301A3,
    0x7F0301A4,
    0x7F0301A5,
    0x7F0301A6,
    0x7F0301A7,
    0x7F0301A8,
    0x7F0301AA,
    0x7F0301AB,
    0x7F0301AC,
    0x7F0301AD,
    0x7F0301AE,
    0x7F030225,
    0x7F030226,
    0x7F030227,
    0x7F03022B,
    0x7F03022F,
    0x7F030230,
    0x7F030231,
    0x7F030234,
    0x7F030235,
    0x7F030236,
    0x7F030237,
    0x7F030238,
    0x7F030239,
    0x7F03023A,
    0x7F03023B,
    0x7F03023C,
    0x7F03023D,
    0x7F03023E,
    0x7F03023F,
    0x7F030242,
    0x7F030247,
    0x7F030248,
    0x7F03024B,
    0x7F03024C,
    0x7F03024D,
    0x7F03024E,
    0x7F03024F,
    0x7F030250,
    0x7F030251,
    0x7F030252,
    0x7F030254,
    0x7F030255,
    0x7F030256,
    0x7F030257,
    0x7F030258,
    0x7F030259,
    0x7F03025A,
    0x7F03025B,
    0x7F03025C,
    0x7F03025F,
    0x7F030263,
    0x7F0302CB,
    0x7F0302CC,
    0x7F0302CD,
    0x7F0302FB,
    0x7F030315,
    0x7F03031B,
    0x7F030338,
    0x7F030339,
    0x7F03033A,
    0x7F03043A,
    0x7F03043C,
    0x7F03043E,
    0x7F03045A
  };

  /**
   * 121 ids; it follows attrIdsUpperP through index 12 and then inserts 0x010101B5 and 0x010101B6
   * at indices 13 and 14, so 0x0101031F is index 13 in attrIdsUpperP but index 15 here.
   */
  public static final int[] attrIdsUpperU = new int[]{
    0x010100C4,
    0x010100D0,
    0x010100DC,
    0x010100F4,
    0x010100F5,
    0x010100F7,
    0x010100F8,
    0x010100F9,
    0x010100FA,
    0x0101011F,
    0x01010120,
    0x0101013F,
    0x01010140,
    0x010101B5,
    0x010101B6,
    0x0101031F,
    0x01010320,
    0x01010321,
    0x01010322,
    0x01010323,
    0x01010324,
    0x01010325,
    0x01010326,
    0x01010327,
    0x01010328,
    0x010103B5,
    0x010103B6,
    0x010103FA,
    0x01010440,
    0x7F030000,
    0x7F030039,
    0x7F03003A,
    0x7F03005A,
    0x7F03005B,
    0x7F03005C,
    0x7F0300A4,
    0x7F0300FC,
    0x7F0300FD,
    0x7F03013E,
    0x7F030151,
    0x7F03019C,
    0x7F03019D,
    0x7F03019E,
    0x7F03019F,
    0x7F0301A0,
    0x7F0301A1,
    0x7F0301A2,
    0x7F0301A3,
    0x7F0301A4,
    0x7F0301A5,
    0x7F0301A6,
    0x7F0301A7,
    0x7F0301A8,
    0x7F0301AA,
    0x7F0301AB,
    0x7F0301AC,
    0x7F0301AD,
    0x7F0301AE,
    0x7F030225,
    0x7F030226,
    0x7F030227,
    0x7F030228,
    0x7F030229,
    0x7F03022A,
    0x7F03022B,
    0x7F03022C,
    0x7F03022D,
    0x7F03022E,
    0x7F03022F,
    0x7F030230,
    0x7F030231,
    0x7F030232,
    0x7F030233,
    0x7F030234,
    0x7F030235,
    0x7F030236,
    0x7F030238,
    0x7F030239,
    0x7F03023A,
    0x7F03023B,
    0x7F03023C,
    0x7F03023D,
    0x7F03023E,
    0x7F03023F,
    0x7F030240,
    0x7F030241,
    0x7F030242,
    0x7F030243,
    0x7F030244,
    0x7F030245,
    0x7F030246,
    0x7F030247,
    0x7F030248,
    0x7F030249,
    0x7F03024A,
    0x7F03024B,
    0x7F03024C,
    0x7F03024D,
    0x7F03024F,
    0x7F030250,
    0x7F030251,
    0x7F030252,
    0x7F030254,
    0x7F030255,
    0x7F030256,
    0x7F030257,
    0x7F030258,
    0x7F030259,
    0x7F03025A,
    0x7F03025B,
    0x7F03025C,
    0x7F03025F,
    0x7F030263,
    0x7F0302CB,
    0x7F0302CC,
    0x7F0302FB,
    0x7F030315,
    0x7F03031B,
    0x7F03033A,
    0x7F03043C,
    0x7F03043E
  };

  public static final int[] attrIdsUpperV = new int[]{
    0x7F030212,
    0x7F03039F
  };

  /**
   * Seven ids; 0x010100B3 at index 0 is the only entry of attrIdsLowerB, and the 0x7F03 ids fill
   * indices 1 to 6.
   */
  public static final int[] attrIdsUpperW = new int[]{
    0x010100B3,
    0x7F030220,
    0x7F030221,
    0x7F030222,
    0x7F030253,
    0x7F03025D,
    0x7F03025E
  };

  /**
   * Eleven ids; the run 0x7F030126 to 0x7F03012F leaves out 0x7F03012C, which is in attrIdsLowerA,
   * so 0x7F03012D is index 7.
   */
  public static final int[] attrIdsUpperX = new int[]{
    0x7F030042,
    0x7F030126,
    0x7F030127,
    0x7F030128,
    0x7F030129,
    0x7F03012A,
    0x7F03012B,
    0x7F03012D,
    0x7F03012E,
    0x7F03012F,
    0x7F0302A6
  };

  /**
   * Single id 0x01010003, the same content as attrIdsLowerN0 but in a separate array.
   */
  public static final int[] attrIdsUpperY = new int[]{
    0x01010003
  };

  /**
   * Twelve ids; the consecutive 0x010101F2 to 0x010101F7 fill indices 0 to 5, so the 0x7F03 ids
   * start at index 6.
   */
  public static final int[] attrIdsUpperZ = new int[]{
    0x010101F2,
    0x010101F3,
    0x010101F4,
    0x010101F5,
    0x010101F6,
    0x010101F7,
    0x7F030141,
    0x7F030142,
    0x7F030143,
    0x7F030147,
    0x7F0302D9,
    0x7F030325
  };

  /**
   * Eight ids, all with the 0x7F03 prefix, from 0x7F030040 at index 0 to 0x7F030408 at index 7.
   */
  public static final int[] attrIdsLowerA0 = new int[]{
    0x7F030040,
    0x7F030041,
    0x7F030059,
    0x7F0300E1,
    0x7F030156,
    0x7F0301BF,
    0x7F030382,
    0x7F030408
  };

  /**
   * Single id 0x7F030165, the same id that sits at index 12 of attrIdsLowerA and index 3 of
   * attrIdsLowerN.
   */
  public static final int[] attrIdsLowerB0 = new int[]{
    0x7F030165
  };

  /**
   * Single id 0x7F030451, also the last entry, index 4, of attrIdsUpperF0.
   */
  public static final int[] attrIdsLowerC0 = new int[]{
    0x7F030451
  };

  public static final int[] attrIdsLowerD0 = new int[]{
    0x7F0300DD,
    0x7F030165,
    0x7F030189,
    0x7F0301CC,
    0x7F030372,
    0x7F030377
  };

  /**
   * Two ids; 0x7F03005D at index 0 is the only entry of attrIdsLowerG0.
   */
  public static final int[] attrIdsLowerE0 = new int[]{
    0x7F03005D,
    0x7F03005E
  };

  /**
   * 17 ids; the lone 0x0101 id, 0x0101000E, is index 0, 0x7F030165 is index 4, and the adjacent
   * pair 0x7F030367 and 0x7F03036A sits at indices 13 and 14.
   */
  public static final int[] attrIdsLowerF0 = new int[]{
    0x0101000E,
    0x7F030054,
    0x7F030055,
    0x7F03006B,
    0x7F030165,
    0x7F030173,
    0x7F030191,
    0x7F030192,
    0x7F0301CC,
    0x7F0301D6,
    0x7F03029F,
    0x7F030334,
    0x7F03034E,
    0x7F030367,
    0x7F03036A,
    0x7F030372,
    0x7F03044F
  };

  public static final int[] attrIdsLowerG0 = new int[]{
    0x7F03005D
  };

  public static final int[] attrIdsLowerH0 = new int[]{
    0x7F030208,
    0x7F030268
  };

  /**
   * Seven consecutive ids, 0x7F0301B1 to 0x7F0301B7, so index i holds 0x7F0301B1 plus i.
   */
  public static final int[] attrIdsLowerI0 = new int[]{
    0x7F0301B1,
    0x7F0301B2,
    0x7F0301B3,
    0x7F0301B4,
    0x7F0301B5,
    0x7F0301B6,
    0x7F0301B7
  };

  /**
   * Ten ids: five 0x0101 ids at indices 0 to 4, then 0x7F0301AF at index 5 and the run 0x7F0301B8
   * to 0x7F0301BA at indices 6 to 8.
   */
  public static final int[] attrIdsLowerJ0 = new int[]{
    0x01010532,
    0x01010533,
    0x0101053F,
    0x0101056F,
    0x01010570,
    0x7F0301AF,
    0x7F0301B8,
    0x7F0301B9,
    0x7F0301BA,
    0x7F030443
  };

  public static final int[] attrIdsLowerK0 = new int[]{
    0x01010109,
    0x01010200,
    0x7F0301BC
  };

  /**
   * Three ids; attrIdsLowerM0 is this array without its middle entry, so 0x010100D1 is index 2
   * here and index 1 there.
   */
  public static final int[] attrIdsLowerL0 = new int[]{
    0x01010003,
    0x010100D0,
    0x010100D1
  };

  public static final int[] attrIdsLowerM0 = new int[]{
    0x01010003,
    0x010100D1
  };

  /**
   * Single id 0x01010003, which also sits at index 0 of attrIdsLowerH, attrIdsLowerL0,
   * attrIdsLowerM0 and attrIdsLowerK1.
   */
  public static final int[] attrIdsLowerN0 = new int[]{
    0x01010003
  };

  /**
   * Twelve ids, all with the 0x0101 prefix; the last four, 0x01010510 to 0x01010513, are
   * consecutive at indices 8 to 11.
   */
  public static final int[] attrIdsLowerO0 = new int[]{
    0x0101019D,
    0x0101019E,
    0x010101A1,
    0x010101A2,
    0x010101A3,
    0x010101A4,
    0x01010201,
    0x0101020B,
    0x01010510,
    0x01010511,
    0x01010512,
    0x01010513
  };

  public static final int[] attrIdsLowerP0 = new int[]{
    0x010101A5,
    0x01010514
  };

  /**
   * Fourteen ids, all with the 0x7F03 prefix; the run 0x7F0301E6 to 0x7F0301E9 fills indices 5 to
   * 8.
   */
  public static final int[] attrIdsLowerQ0 = new int[]{
    0x7F030036,
    0x7F030068,
    0x7F03007C,
    0x7F03010F,
    0x7F030123,
    0x7F0301E6,
    0x7F0301E7,
    0x7F0301E8,
    0x7F0301E9,
    0x7F0302EA,
    0x7F030350,
    0x7F030351,
    0x7F030353,
    0x7F03045C
  };

  /**
   * Four ids, the same run attrIdsUpperA holds at indices 12 to 15; here they are indices 0 to 3.
   */
  public static final int[] attrIdsLowerR0 = new int[]{
    0x7F0302EC,
    0x7F0302EE,
    0x7F0302EF,
    0x7F0302F2
  };

  /**
   * 19 ids; unlike attrIdsLowerT0 it keeps 0x01010320 and 0x01010321 at indices 1 and 2, so
   * 0x01010322 is index 3 here and index 1 there.
   */
  public static final int[] attrIdsLowerS0 = new int[]{
    0x0101031F,
    0x01010320,
    0x01010321,
    0x01010322,
    0x01010323,
    0x01010324,
    0x01010325,
    0x01010326,
    0x01010327,
    0x01010328,
    0x010103FA,
    0x01010440,
    0x7F030125,
    0x7F0301BE,
    0x7F0302CB,
    0x7F0302CD,
    0x7F03043A,
    0x7F03043C,
    0x7F03043E
  };

  /**
   * 21 ids; its first 16 entries match attrIdsLowerY0, then 0x7F03045E to 0x7F030462 fill indices
   * 16 to 20, while attrIdsLowerY0 puts 0x7F03045E at index 17.
   */
  public static final int[] attrIdsLowerT0 = new int[]{
    0x0101031F,
    0x01010322,
    0x01010323,
    0x01010324,
    0x01010325,
    0x01010326,
    0x01010327,
    0x01010328,
    0x010103FA,
    0x01010440,
    0x7F030125,
    0x7F0301BE,
    0x7F0302CB,
    0x7F0302CD,
    0x7F03043C,
    0x7F03043E,
    0x7F03045E,
    0x7F03045F,
    0x7F030460,
    0x7F030461,
    0x7F030462
  };

  /**
   * Empty like attrIdsLowerD; a read through it gives no slots, so no index into the result is
   * valid.
   */
  public static final int[] attrIdsLowerU0 = new int[]{
  };

  public static final int[] attrIdsLowerV0 = new int[]{
  };

  /**
   * Empty as well; the four empty tables are distinct arrays with the same content, so only the
   * reference tells them apart.
   */
  public static final int[] attrIdsLowerW0 = new int[]{
  };

  /**
   * Twelve ids, all with the 0x7F03 prefix, from 0x7F030125 at index 0 to 0x7F03043C at index 11.
   */
  public static final int[] attrIdsLowerX0 = new int[]{
    0x7F030125,
    0x7F030151,
    0x7F0301BE,
    0x7F030210,
    0x7F0302CD,
    0x7F0302FB,
    0x7F0302FD,
    0x7F0302FE,
    0x7F0302FF,
    0x7F030300,
    0x7F03037C,
    0x7F03043C
  };

  /**
   * 21 ids; 0x7F03045D at index 16 is absent from attrIdsLowerT0, and that array's last id,
   * 0x7F030462, is absent here.
   */
  public static final int[] attrIdsLowerY0 = new int[]{
    0x0101031F,
    0x01010322,
    0x01010323,
    0x01010324,
    0x01010325,
    0x01010326,
    0x01010327,
    0x01010328,
    0x010103FA,
    0x01010440,
    0x7F030125,
    0x7F0301BE,
    0x7F0302CB,
    0x7F0302CD,
    0x7F03043C,
    0x7F03043E,
    0x7F03045D,
    0x7F03045E,
    0x7F03045F,
    0x7F030460,
    0x7F030461
  };

  /**
   * Thirteen ids, all with the 0x7F03 prefix; the runs 0x7F030440 to 0x7F030442 and 0x7F030457 to
   * 0x7F030459 fill indices 7 to 9 and 10 to 12.
   */
  public static final int[] attrIdsLowerZ0 = new int[]{
    0x7F0301BE,
    0x7F0302CD,
    0x7F0302CE,
    0x7F0302CF,
    0x7F0302E0,
    0x7F0302E2,
    0x7F0302E3,
    0x7F030440,
    0x7F030441,
    0x7F030442,
    0x7F030457,
    0x7F030458,
    0x7F030459
  };

  /**
   * 75 ids: nine 0x0101 ids at indices 0 to 8, then 66 with 0x7F03. In the long run from
   * 0x7F030225 to 0x7F03025C only 0x7F030247 and 0x7F030253 are left out.
   */
  public static final int[] attrIdsUpperA0 = new int[]{
    0x010100C4,
    0x010100F4,
    0x010100F5,
    0x010100F7,
    0x010100F8,
    0x010100F9,
    0x010100FA,
    0x010103B5,
    0x010103B6,
    0x7F03005A,
    0x7F03005B,
    0x7F03005C,
    0x7F0300A4,
    0x7F0300FC,
    0x7F0300FD,
    0x7F030225,
    0x7F030226,
    0x7F030227,
    0x7F030228,
    0x7F030229,
    0x7F03022A,
    0x7F03022B,
    0x7F03022C,
    0x7F03022D,
    0x7F03022E,
    0x7F03022F,
    0x7F030230,
    0x7F030231,
    0x7F030232,
    0x7F030233,
    0x7F030234,
    0x7F030235,
    0x7F030236,
    0x7F030237,
    0x7F030238,
    0x7F030239,
    0x7F03023A,
    0x7F03023B,
    0x7F03023C,
    0x7F03023D,
    0x7F03023E,
    0x7F03023F,
    0x7F030240,
    0x7F030241,
    0x7F030242,
    0x7F030243,
    0x7F030244,
    0x7F030245,
    0x7F030246,
    0x7F030248,
    0x7F030249,
    0x7F03024A,
    0x7F03024B,
    0x7F03024C,
    0x7F03024D,
    0x7F03024E,
    0x7F03024F,
    0x7F030250,
    0x7F030251,
    0x7F030252,
    0x7F030254,
    0x7F030255,
    0x7F030256,
    0x7F030257,
    0x7F030258,
    0x7F030259,
    0x7F03025A,
    0x7F03025B,
    0x7F03025C,
    0x7F03025F,
    0x7F030263,
    0x7F03029E,
    0x7F0302A2,
    0x7F0302A9,
    0x7F0302AD
  };

  public static final int[] attrIdsUpperB0 = new int[]{
    0x010100AF,
    0x010100C4,
    0x01010126,
    0x01010127,
    0x01010128,
    0x7F03014A,
    0x7F03014C,
    0x7F0302A3,
    0x7F030371
  };

  public static final int[] attrIdsUpperC0 = new int[]{
    0x010100B3,
    0x010100F4,
    0x010100F5,
    0x01010181
  };

  public static final int[] attrIdsUpperD0 = new int[]{
    0x7F0301EA,
    0x7F0301EE
  };

  public static final int[] attrIdsUpperE0 = new int[]{
    0x010102AC,
    0x010102AD
  };

  /**
   * Five ids; the first four equal attrIdsLowerI1, and 0x7F030451 at index 4 is the only entry of
   * attrIdsLowerC0.
   */
  public static final int[] attrIdsUpperF0 = new int[]{
    0x010100B2,
    0x010101F8,
    0x7F030175,
    0x7F030176,
    0x7F030451
  };

  public static final int[] attrIdsUpperG0 = new int[]{
    0x7F0300C4,
    0x7F0301E3,
    0x7F0301E4
  };

  /**
   * 26 ids; the run 0x7F03008B to 0x7F030091 fills indices 2 to 8, and the run 0x7F030444 to
   * 0x7F03044B fills indices 16 to 23.
   */
  public static final int[] attrIdsUpperH0 = new int[]{
    0x7F030038,
    0x7F03004C,
    0x7F03008B,
    0x7F03008C,
    0x7F03008D,
    0x7F03008E,
    0x7F03008F,
    0x7F030090,
    0x7F030091,
    0x7F030217,
    0x7F030218,
    0x7F030219,
    0x7F03021A,
    0x7F030279,
    0x7F03027C,
    0x7F03027D,
    0x7F030444,
    0x7F030445,
    0x7F030446,
    0x7F030447,
    0x7F030448,
    0x7F030449,
    0x7F03044A,
    0x7F03044B,
    0x7F030452,
    0x7F030475
  };

  /**
   * Four consecutive ids, 0x7F03004D to 0x7F030050, at indices 0 to 3.
   */
  public static final int[] attrIdsUpperI0 = new int[]{
    0x7F03004D,
    0x7F03004E,
    0x7F03004F,
    0x7F030050
  };

  /**
   * Five consecutive ids, 0x7F03027E to 0x7F030282, so index i holds 0x7F03027E plus i.
   */
  public static final int[] attrIdsUpperJ0 = new int[]{
    0x7F03027E,
    0x7F03027F,
    0x7F030280,
    0x7F030281,
    0x7F030282
  };

  public static final int[] attrIdsUpperK0 = new int[]{
    0x01010220
  };

  /**
   * 21 ids; six 0x0101 ids take indices 0 to 5, and 0x7F030165 follows three more ids at index 9.
   */
  public static final int[] attrIdsUpperL0 = new int[]{
    0x010100D4,
    0x010101B7,
    0x010101B8,
    0x010101B9,
    0x010101BA,
    0x010101E5,
    0x7F030054,
    0x7F030055,
    0x7F030117,
    0x7F030165,
    0x7F0301D7,
    0x7F0301D9,
    0x7F0301DA,
    0x7F0301DB,
    0x7F0301DE,
    0x7F0301DF,
    0x7F03034E,
    0x7F030367,
    0x7F03036A,
    0x7F0303A2,
    0x7F0303A3
  };

  public static final int[] attrIdsUpperM0 = new int[]{
    0x7F0300A7,
    0x7F030364,
    0x7F03037B
  };

  public static final int[] attrIdsUpperN0 = new int[]{
    0x0101020D,
    0x7F030132,
    0x7F030133,
    0x7F030134,
    0x7F030135,
    0x7F0302DC,
    0x7F03033F,
    0x7F030472,
    0x7F030473,
    0x7F030474
  };

  /**
   * Ten ids; its four 0x0101 ids, 0x010101B7 to 0x010101BA, are the run attrIdsUpperL0 holds at
   * indices 1 to 4, here at indices 0 to 3.
   */
  public static final int[] attrIdsUpperO0 = new int[]{
    0x010101B7,
    0x010101B8,
    0x010101B9,
    0x010101BA,
    0x7F0301F8,
    0x7F030201,
    0x7F030202,
    0x7F030209,
    0x7F03020A,
    0x7F03020E
  };

  public static final int[] attrIdsUpperP0 = new int[]{
    0x010101E5,
    0x7F030095,
    0x7F0300A9,
    0x7F0300AB,
    0x7F0300AC,
    0x7F0300AD,
    0x7F03034E,
    0x7F030367,
    0x7F03036A,
    0x7F03039C,
    0x7F0303A2,
    0x7F0303A3
  };

  /**
   * Two ids, the same content as attrIdsUpperR0 but in a separate array; 0x7F030450 at index 1 is
   * index 0 of attrIdsLowerE2.
   */
  public static final int[] attrIdsUpperQ0 = new int[]{
    0x7F030089,
    0x7F030450
  };

  public static final int[] attrIdsUpperR0 = new int[]{
    0x7F030089,
    0x7F030450
  };

  /**
   * Just the pair 0x7F030367 and 0x7F03036A, which also appear side by side in this order in
   * attrIdsUpperA, attrIdsUpperG and attrIdsLowerF0.
   */
  public static final int[] attrIdsUpperS0 = new int[]{
    0x7F030367,
    0x7F03036A
  };

  /**
   * Three ids that differ from attrIdsUpperU0 only at index 0, with 0x010104B6 here and 0x01010034
   * there.
   */
  public static final int[] attrIdsUpperT0 = new int[]{
    0x010104B6,
    0x0101057F,
    0x7F030267
  };

  public static final int[] attrIdsUpperU0 = new int[]{
    0x01010034,
    0x0101057F,
    0x7F030267
  };

  public static final int[] attrIdsUpperV0 = new int[]{
    0x7F0300D1,
    0x7F030211
  };

  public static final int[] attrIdsUpperW0 = new int[]{
    0x7F0302D5,
    0x7F0303A7,
    0x7F03041B
  };

  /**
   * Six ids, all with the 0x0101 prefix, ending with the consecutive 0x010101DE to 0x010101E0 at
   * indices 3 to 5.
   */
  public static final int[] attrIdsUpperX0 = new int[]{
    0x0101000E,
    0x010100D0,
    0x01010194,
    0x010101DE,
    0x010101DF,
    0x010101E0
  };

  /**
   * 23 ids: 13 with the 0x0101 prefix at indices 0 to 12, then ten with 0x7F03 from index 13,
   * starting with 0x7F030011, the id left out of attrIdsLowerU's run.
   */
  public static final int[] attrIdsUpperY0 = new int[]{
    0x01010002,
    0x0101000E,
    0x010100D0,
    0x01010106,
    0x01010194,
    0x010101DE,
    0x010101DF,
    0x010101E1,
    0x010101E2,
    0x010101E3,
    0x010101E4,
    0x010101E5,
    0x0101026F,
    0x7F030011,
    0x7F030025,
    0x7F030027,
    0x7F030035,
    0x7F030100,
    0x7F0301DE,
    0x7F0301DF,
    0x7F0302DF,
    0x7F03036F,
    0x7F03042D
  };

  /**
   * Nine ids; the consecutive 0x0101012C to 0x01010131 fill indices 1 to 6.
   */
  public static final int[] attrIdsUpperZ0 = new int[]{
    0x010100AE,
    0x0101012C,
    0x0101012D,
    0x0101012E,
    0x0101012F,
    0x01010130,
    0x01010131,
    0x7F030333,
    0x7F0303A4
  };

  /**
   * Six consecutive ids, 0x7F0302AE to 0x7F0302B3, so index 5 holds 0x7F0302B3.
   */
  public static final int[] attrIdsLowerA1 = new int[]{
    0x7F0302AE,
    0x7F0302AF,
    0x7F0302B0,
    0x7F0302B1,
    0x7F0302B2,
    0x7F0302B3
  };

  public static final int[] attrIdsLowerB1 = new int[]{
    0x7F030039,
    0x7F03003A,
    0x7F030151,
    0x7F0302CA,
    0x7F0302CC,
    0x7F0302FB,
    0x7F030338,
    0x7F030339,
    0x7F03033A,
    0x7F03043C
  };

  /**
   * Eight consecutive ids, 0x7F0302C0 to 0x7F0302C7, so index i holds 0x7F0302C0 plus i.
   */
  public static final int[] attrIdsLowerC1 = new int[]{
    0x7F0302C0,
    0x7F0302C1,
    0x7F0302C2,
    0x7F0302C3,
    0x7F0302C4,
    0x7F0302C5,
    0x7F0302C6,
    0x7F0302C7
  };

  public static final int[] attrIdsLowerD1 = new int[]{
    0x7F0302E1,
    0x7F0302E4
  };

  /**
   * 25 ids; nine 0x0101 ids take indices 0 to 8, and the run 0x7F0303F1 to 0x7F0303F5 sits at
   * indices 12 to 16.
   */
  public static final int[] attrIdsLowerE1 = new int[]{
    0x01010095,
    0x01010096,
    0x01010097,
    0x01010098,
    0x010100AF,
    0x0101014F,
    0x01010164,
    0x010103AC,
    0x01010535,
    0x7F030069,
    0x7F03006A,
    0x7F030354,
    0x7F0303F1,
    0x7F0303F2,
    0x7F0303F3,
    0x7F0303F4,
    0x7F0303F5,
    0x7F0303FD,
    0x7F0303FE,
    0x7F0303FF,
    0x7F030400,
    0x7F030402,
    0x7F030403,
    0x7F030404,
    0x7F030405
  };

  public static final int[] attrIdsLowerF1 = new int[]{
    0x7F03003D,
    0x7F030124,
    0x7F03021D,
    0x7F0302B4,
    0x7F0302CB,
    0x7F030373
  };

  public static final int[] attrIdsLowerG1 = new int[]{
    0x7F030136,
    0x7F03021E
  };

  /**
   * Three consecutive ids, 0x7F0303D7 to 0x7F0303D9.
   */
  public static final int[] attrIdsLowerH1 = new int[]{
    0x7F0303D7,
    0x7F0303D8,
    0x7F0303D9
  };

  public static final int[] attrIdsLowerI1 = new int[]{
    0x010100B2,
    0x010101F8,
    0x7F030175,
    0x7F030176
  };

  /**
   * Eleven ids; 0x010100D0 at index 0, then the run 0x7F03031C to 0x7F030320 at indices 5 to 9.
   */
  public static final int[] attrIdsLowerJ1 = new int[]{
    0x010100D0,
    0x7F03013F,
    0x7F030174,
    0x7F03017E,
    0x7F03021B,
    0x7F03031C,
    0x7F03031D,
    0x7F03031E,
    0x7F03031F,
    0x7F030320,
    0x7F03034C
  };

  public static final int[] attrIdsLowerK1 = new int[]{
    0x01010003,
    0x010101ED,
    0x7F03003F,
    0x7F0302DD
  };

  public static final int[] attrIdsLowerL1 = new int[]{
    0x010104EE,
    0x7F030003,
    0x7F0302A7,
    0x7F03044E
  };

  public static final int[] attrIdsLowerM1 = new int[]{
    0x7F030393
  };

  public static final int[] attrIdsLowerN1 = new int[]{
    0x7F0302D2
  };

  public static final int[] attrIdsLowerO1 = new int[]{
    0x7F030137
  };

  public static final int[] attrIdsLowerP1 = new int[]{
    0x7F0301C2
  };

  /**
   * Eleven ids; 0x7F030165 at index 1 and 0x7F0302A4 at index 10 are also in attrIdsLowerS1, at
   * indices 3 and 20 there.
   */
  public static final int[] attrIdsLowerQ1 = new int[]{
    0x7F030054,
    0x7F030165,
    0x7F0301F7,
    0x7F0301FC,
    0x7F0301FD,
    0x7F030200,
    0x7F03020C,
    0x7F03020D,
    0x7F03020E,
    0x7F030215,
    0x7F0302A4
  };

  public static final int[] attrIdsLowerR1 = new int[]{
    0x7F0301C5,
    0x7F0302A5
  };

  /**
   * 23 ids; three 0x0101 ids take indices 0 to 2, and the run 0x7F030201 to 0x7F030207 fills
   * indices 11 to 17.
   */
  public static final int[] attrIdsLowerS1 = new int[]{
    0x010100D4,
    0x010100DD,
    0x0101011F,
    0x7F030165,
    0x7F0301C5,
    0x7F0301F7,
    0x7F0301F9,
    0x7F0301FB,
    0x7F0301FC,
    0x7F0301FD,
    0x7F0301FE,
    0x7F030201,
    0x7F030202,
    0x7F030203,
    0x7F030204,
    0x7F030205,
    0x7F030206,
    0x7F030207,
    0x7F03020B,
    0x7F03020E,
    0x7F0302A4,
    0x7F030367,
    0x7F03036A
  };

  public static final int[] attrIdsLowerT1 = new int[]{
    0x01010001,
    0x010100D0,
    0x7F030352
  };

  public static final int[] attrIdsLowerU1 = new int[]{
    0x7F0300CE,
    0x7F0303D5
  };

  /**
   * 19 ids; the runs 0x7F03014E to 0x7F030150 and 0x7F03038B to 0x7F03038F fill indices 1 to 3 and
   * 11 to 15.
   */
  public static final int[] attrIdsLowerV1 = new int[]{
    0x7F030043,
    0x7F03014E,
    0x7F03014F,
    0x7F030150,
    0x7F030266,
    0x7F03029A,
    0x7F0302A1,
    0x7F0302D0,
    0x7F0302DA,
    0x7F0302E6,
    0x7F03034F,
    0x7F03038B,
    0x7F03038C,
    0x7F03038D,
    0x7F03038E,
    0x7F03038F,
    0x7F03042E,
    0x7F03042F,
    0x7F030430
  };

  /**
   * Eighteen consecutive ids, 0x7F030303 to 0x7F030314, so index i holds 0x7F030303 plus i and
   * index 17 holds 0x7F030314.
   */
  public static final int[] attrIdsLowerW1 = new int[]{
    0x7F030303,
    0x7F030304,
    0x7F030305,
    0x7F030306,
    0x7F030307,
    0x7F030308,
    0x7F030309,
    0x7F03030A,
    0x7F03030B,
    0x7F03030C,
    0x7F03030D,
    0x7F03030E,
    0x7F03030F,
    0x7F030310,
    0x7F030311,
    0x7F030312,
    0x7F030313,
    0x7F030314
  };

  /**
   * Seven ids; the consecutive 0x010100E1 to 0x010100E4 fill indices 0 to 3, and 0x7F0301D0 is
   * last at index 6.
   */
  public static final int[] attrIdsLowerX1 = new int[]{
    0x010100E1,
    0x010100E2,
    0x010100E3,
    0x010100E4,
    0x01010264,
    0x0101033C,
    0x7F0301D0
  };

  public static final int[] attrIdsLowerY1 = new int[]{
    0x01010176,
    0x010102C9,
    0x7F0302E9
  };

  public static final int[] attrIdsLowerZ1 = new int[]{
    0x7F030399
  };

  /**
   * 36 ids: 16 with the 0x0101 prefix at indices 0 to 15, then 20 with 0x7F03 from index 16 to 35.
   */
  public static final int[] attrIdsUpperA1 = new int[]{
    0x01010002,
    0x0101000D,
    0x0101000E,
    0x010100F2,
    0x010101E1,
    0x010101E6,
    0x010101E8,
    0x010101E9,
    0x010101EA,
    0x010101EB,
    0x010101EC,
    0x010101ED,
    0x010101EE,
    0x010102E3,
    0x0101055C,
    0x01010561,
    0x7F030030,
    0x7F030032,
    0x7F03013A,
    0x7F03013D,
    0x7F030168,
    0x7F03016A,
    0x7F0301BD,
    0x7F0301D7,
    0x7F0301DC,
    0x7F0301F6,
    0x7F03020F,
    0x7F03021C,
    0x7F0302E7,
    0x7F030302,
    0x7F030361,
    0x7F03036D,
    0x7F03037A,
    0x7F0303AF,
    0x7F03041A,
    0x7F030463
  };

  /**
   * Four ids, the same content as attrIdsUpperC1 but in a separate array, so an edit to one does
   * not reach the other.
   */
  public static final int[] attrIdsUpperB1 = new int[]{
    0x010100F2,
    0x01010129,
    0x0101012A,
    0x7F030031
  };

  public static final int[] attrIdsUpperC1 = new int[]{
    0x010100F2,
    0x01010129,
    0x0101012A,
    0x7F030031
  };

  public static final int[] attrIdsUpperD1 = new int[]{
    0x010101E7,
    0x7F0301F2,
    0x7F0302E8
  };

  public static final int[] attrIdsUpperE1 = new int[]{
    0x0101011F,
    0x01010120,
    0x7F03029E,
    0x7F0302A2
  };

  /**
   * 16 ids; the run 0x7F030327 to 0x7F03032F fills indices 4 to 12.
   */
  public static final int[] attrIdsUpperF1 = new int[]{
    0x7F0300A5,
    0x7F030144,
    0x7F03015F,
    0x7F030163,
    0x7F030327,
    0x7F030328,
    0x7F030329,
    0x7F03032A,
    0x7F03032B,
    0x7F03032C,
    0x7F03032D,
    0x7F03032E,
    0x7F03032F,
    0x7F03035F,
    0x7F0303B4,
    0x7F0303B5
  };

  public static final int[] attrIdsUpperG1 = new int[]{
    0x010100DC,
    0x0101031F,
    0x7F030247,
    0x7F0302CB,
    0x7F03045A
  };

  public static final int[] attrIdsUpperH1 = new int[]{
    0x7F030295
  };

  public static final int[] attrIdsUpperI1 = new int[]{
    0x7F0302AB,
    0x7F030453
  };

  public static final int[] attrIdsUpperJ1 = new int[]{
    0x7F0302EB,
    0x7F0302F1
  };

  /**
   * Twelve ids; three 0x0101 ids, then the run 0x7F030193 to 0x7F030197 at indices 3 to 7.
   */
  public static final int[] attrIdsUpperK1 = new int[]{
    0x010100C4,
    0x010100EB,
    0x010100F1,
    0x7F030193,
    0x7F030194,
    0x7F030195,
    0x7F030196,
    0x7F030197,
    0x7F03021F,
    0x7F03034D,
    0x7F030381,
    0x7F030391
  };

  public static final int[] attrIdsUpperL1 = new int[]{
    0x7F0301F3
  };

  public static final int[] attrIdsUpperM1 = new int[]{
    0x7F030064
  };

  /**
   * 17 ids; four 0x0101 ids take indices 0 to 3, so the first 0x7F03 id, 0x7F0300D3, is index 4.
   */
  public static final int[] attrIdsUpperN1 = new int[]{
    0x010100DA,
    0x0101011F,
    0x01010220,
    0x01010264,
    0x7F0300D3,
    0x7F0300F8,
    0x7F030138,
    0x7F0301C1,
    0x7F0301E0,
    0x7F03021C,
    0x7F03033B,
    0x7F03033C,
    0x7F030359,
    0x7F03035A,
    0x7F0303A5,
    0x7F0303AE,
    0x7F03045B
  };

  public static final int[] attrIdsUpperO1 = new int[]{
    0x010100F2,
    0x01010136,
    0x7F03002B,
    0x7F0302A8,
    0x7F03035E,
    0x7F030374,
    0x7F03044D
  };

  /**
   * Ten ids; the run from 0x7F030112 leaves out 0x7F030117, so 0x7F030118 at index 5 follows
   * 0x7F030116 at index 4.
   */
  public static final int[] attrIdsUpperP1 = new int[]{
    0x7F030112,
    0x7F030113,
    0x7F030114,
    0x7F030115,
    0x7F030116,
    0x7F030118,
    0x7F030119,
    0x7F03011A,
    0x7F03011B,
    0x7F03011C
  };

  /**
   * Eleven ids; the run 0x7F030107 to 0x7F03010D is complete here, at indices 0 to 6.
   */
  public static final int[] attrIdsUpperQ1 = new int[]{
    0x7F030107,
    0x7F030108,
    0x7F030109,
    0x7F03010A,
    0x7F03010B,
    0x7F03010C,
    0x7F03010D,
    0x7F030367,
    0x7F03036A,
    0x7F0303A2,
    0x7F0303A3
  };

  public static final int[] attrIdsUpperR1 = new int[]{
    0x7F030086,
    0x7F0300F3,
    0x7F030355
  };

  /**
   * 22 ids; five 0x0101 ids take indices 0 to 4, and the run 0x7F030409 to 0x7F03040D fills
   * indices 9 to 13.
   */
  public static final int[] attrIdsUpperS1 = new int[]{
    0x0101000E,
    0x01010024,
    0x01010146,
    0x010102DE,
    0x010102DF,
    0x7F0301C3,
    0x7F0301C4,
    0x7F030213,
    0x7F030214,
    0x7F030409,
    0x7F03040A,
    0x7F03040B,
    0x7F03040C,
    0x7F03040D,
    0x7F030411,
    0x7F030412,
    0x7F030413,
    0x7F030417,
    0x7F030432,
    0x7F030433,
    0x7F030434,
    0x7F030436
  };

  public static final int[] attrIdsUpperT1 = new int[]{
    0x7F03037E,
    0x7F03037F,
    0x7F030380
  };

  public static final int[] attrIdsUpperU1 = new int[]{
    0x0101011F,
    0x7F030026,
    0x7F03003B,
    0x7F030051,
    0x7F030054,
    0x7F030055,
    0x7F030165,
    0x7F03029B
  };

  public static final int[] attrIdsUpperV1 = new int[]{
    0x010100B2,
    0x01010176,
    0x0101017B,
    0x01010262,
    0x7F030323
  };

  public static final int[] attrIdsUpperW1 = new int[]{
    0x7F030335,
    0x7F03035C,
    0x7F03035D
  };

  /**
   * Seven ids; the last four, 0x7F030386 to 0x7F030389, are also the last four of attrIdsUpperY1,
   * at indices 3 to 6 here and 1 to 4 there.
   */
  public static final int[] attrIdsUpperX1 = new int[]{
    0x7F0300CC,
    0x7F030198,
    0x7F030199,
    0x7F030386,
    0x7F030387,
    0x7F030388,
    0x7F030389
  };

  public static final int[] attrIdsUpperY1 = new int[]{
    0x7F030316,
    0x7F030386,
    0x7F030387,
    0x7F030388,
    0x7F030389
  };

  public static final int[] attrIdsUpperZ1 = new int[]{
    0x010100D0,
    0x7F0300FE
  };

  /**
   * Same six ids as attrIdsLowerK, held in a separate array.
   */
  public static final int[] attrIdsLowerA2 = new int[]{
    0x0101011C,
    0x01010194,
    0x01010195,
    0x01010196,
    0x0101030C,
    0x0101030D
  };

  public static final int[] attrIdsLowerB2 = new int[]{
    0x01010199
  };

  public static final int[] attrIdsLowerC2 = new int[]{
    0x7F030139
  };

  /**
   * Fourteen ids; three 0x0101 ids, then 0x7F03 ids from 0x7F030375 at index 3, with the run
   * 0x7F03040E to 0x7F030410 at indices 8 to 10.
   */
  public static final int[] attrIdsLowerD2 = new int[]{
    0x01010124,
    0x01010125,
    0x01010142,
    0x7F030375,
    0x7F03038A,
    0x7F0303B2,
    0x7F0303B3,
    0x7F0303B7,
    0x7F03040E,
    0x7F03040F,
    0x7F030410,
    0x7F030431,
    0x7F030438,
    0x7F030439
  };

  public static final int[] attrIdsLowerE2 = new int[]{
    0x7F030450
  };

  /**
   * Ten ids, the same content as attrIdsLowerG2; it extends attrIdsUpperF with 0x0101036B,
   * 0x0101036C, 0x7F0303B8 and 0x7F0303B9.
   */
  public static final int[] attrIdsLowerF2 = new int[]{
    0x010101EF,
    0x010101F0,
    0x010101F1,
    0x0101036B,
    0x0101036C,
    0x7F030148,
    0x7F0303B0,
    0x7F0303B1,
    0x7F0303B8,
    0x7F0303B9
  };

  public static final int[] attrIdsLowerG2 = new int[]{
    0x010101EF,
    0x010101F0,
    0x010101F1,
    0x0101036B,
    0x0101036C,
    0x7F030148,
    0x7F0303B0,
    0x7F0303B1,
    0x7F0303B8,
    0x7F0303B9
  };

  public static final int[] attrIdsLowerH2 = new int[]{
    0x01010002,
    0x010100F2,
    0x0101014F
  };

  /**
   * 26 ids from 0x7F0303BA to 0x7F0303D4 with only 0x7F0303D1 left out, so index 22 holds
   * 0x7F0303D0 and index 23 holds 0x7F0303D2.
   */
  public static final int[] attrIdsLowerI2 = new int[]{
    0x7F0303BA,
    0x7F0303BB,
    0x7F0303BC,
    0x7F0303BD,
    0x7F0303BE,
    0x7F0303BF,
    0x7F0303C0,
    0x7F0303C1,
    0x7F0303C2,
    0x7F0303C3,
    0x7F0303C4,
    0x7F0303C5,
    0x7F0303C6,
    0x7F0303C7,
    0x7F0303C8,
    0x7F0303C9,
    0x7F0303CA,
    0x7F0303CB,
    0x7F0303CC,
    0x7F0303CD,
    0x7F0303CE,
    0x7F0303CF,
    0x7F0303D0,
    0x7F0303D2,
    0x7F0303D3,
    0x7F0303D4
  };

  /**
   * 16 ids; twelve 0x0101 ids take indices 0 to 11, and the last four also appear in
   * attrIdsLowerT, spread over its indices 15, 16, 19 and 20.
   */
  public static final int[] attrIdsLowerJ2 = new int[]{
    0x01010095,
    0x01010096,
    0x01010097,
    0x01010098,
    0x0101009A,
    0x0101009B,
    0x01010161,
    0x01010162,
    0x01010163,
    0x01010164,
    0x010103AC,
    0x01010585,
    0x7F0301B0,
    0x7F0301B9,
    0x7F0303DA,
    0x7F0303FC
  };

  /**
   * Fourteen ids; nine 0x0101 ids take indices 0 to 8, and 0x7F030069 follows at index 9.
   */
  public static final int[] attrIdsLowerK2 = new int[]{
    0x01010095,
    0x01010096,
    0x01010097,
    0x0101014F,
    0x01010161,
    0x01010162,
    0x01010163,
    0x01010164,
    0x010103AC,
    0x7F030069,
    0x7F03006A,
    0x7F0303F9,
    0x7F0303FD,
    0x7F0303FE
  };

  public static final int[] attrIdsLowerL2 = new int[]{
    0x7F0303FA
  };

  /**
   * 65 ids: five 0x0101 ids take indices 0 to 4, then the run 0x7F030071 to 0x7F03007B fills
   * indices 5 to 15.
   */
  public static final int[] attrIdsLowerM2 = new int[]{
    0x0101000E,
    0x0101009A,
    0x0101011F,
    0x0101013F,
    0x01010150,
    0x7F030071,
    0x7F030072,
    0x7F030073,
    0x7F030074,
    0x7F030075,
    0x7F030076,
    0x7F030077,
    0x7F030078,
    0x7F030079,
    0x7F03007A,
    0x7F03007B,
    0x7F03011D,
    0x7F03011E,
    0x7F03011F,
    0x7F030120,
    0x7F030121,
    0x7F030122,
    0x7F03016B,
    0x7F03016C,
    0x7F03016D,
    0x7F03016E,
    0x7F03016F,
    0x7F030170,
    0x7F030177,
    0x7F030178,
    0x7F030179,
    0x7F03017A,
    0x7F03017B,
    0x7F03017C,
    0x7F03017D,
    0x7F030181,
    0x7F0301C7,
    0x7F0301C8,
    0x7F0301C9,
    0x7F0301CA,
    0x7F0301CF,
    0x7F0301D0,
    0x7F0301D1,
    0x7F0301D2,
    0x7F0302F6,
    0x7F0302F7,
    0x7F0302F8,
    0x7F0302F9,
    0x7F0302FA,
    0x7F030317,
    0x7F030318,
    0x7F030319,
    0x7F030330,
    0x7F030331,
    0x7F030332,
    0x7F030367,
    0x7F03036A,
    0x7F030394,
    0x7F030395,
    0x7F030396,
    0x7F030397,
    0x7F030398,
    0x7F0303AB,
    0x7F0303AC,
    0x7F0303AD
  };

  public static final int[] attrIdsLowerN2 = new int[]{
    0x01010034,
    0x7F030171,
    0x7F030172
  };

  /**
   * 30 ids; the run 0x7F030101 to 0x7F030106 sits at indices 5 to 10 here and at indices 3 to 8 of
   * attrIdsLowerA.
   */
  public static final int[] attrIdsLowerO2 = new int[]{
    0x010100AF,
    0x01010140,
    0x7F030083,
    0x7F0300DB,
    0x7F0300DC,
    0x7F030101,
    0x7F030102,
    0x7F030103,
    0x7F030104,
    0x7F030105,
    0x7F030106,
    0x7F03027A,
    0x7F03027B,
    0x7F03029C,
    0x7F0302A4,
    0x7F0302D3,
    0x7F0302D4,
    0x7F030323,
    0x7F0303A6,
    0x7F0303A8,
    0x7F0303A9,
    0x7F03041A,
    0x7F03041E,
    0x7F03041F,
    0x7F030420,
    0x7F030421,
    0x7F030422,
    0x7F030423,
    0x7F030424,
    0x7F030425
  };

  /**
   * Seven ids; six 0x0101 ids take indices 0 to 5, so the one 0x7F03 id, 0x7F030054, is index 6.
   */
  public static final int[] attrIdsLowerP2 = new int[]{
    0x01010034,
    0x010100D5,
    0x010100F6,
    0x0101013F,
    0x01010140,
    0x0101014F,
    0x7F030054
  };

  /**
   * Twelve ids; eleven 0x0101 ids, then 0x7F03043A last at index 11.
   */
  public static final int[] attrIdsLowerQ2 = new int[]{
    0x01010320,
    0x01010321,
    0x01010322,
    0x01010323,
    0x01010324,
    0x01010325,
    0x01010326,
    0x01010327,
    0x01010328,
    0x010103FA,
    0x01010440,
    0x7F03043A
  };

  public static final int[] attrIdsLowerR2 = new int[]{
    0x010100D0,
    0x7F03004A,
    0x7F0300FA,
    0x7F0300FB,
    0x7F030160,
    0x7F03021E,
    0x7F0302C8,
    0x7F0302FB,
    0x7F030392,
    0x7F03043B,
    0x7F03043D
  };

  /**
   * Five ids; 0x7F0300FE at index 0 is index 1 of attrIdsUpperZ1.
   */
  public static final int[] attrIdsLowerS2 = new int[]{
    0x7F0300FE,
    0x7F030348,
    0x7F030349,
    0x7F03034A,
    0x7F03034B
  };

  /**
   * Five ids; 0x01010000 at index 0 is the smallest value in any table here.
   */
  public static final int[] attrIdsLowerT2 = new int[]{
    0x01010000,
    0x010100DA,
    0x7F0302ED,
    0x7F0302F0,
    0x7F030406
  };

  public static final int[] attrIdsLowerU2 = new int[]{
    0x010100D4,
    0x7F030054,
    0x7F030055
  };

  /**
   * Single id 0x010100C4, which is also index 0 of attrIdsUpperP, attrIdsUpperQ, attrIdsUpperT and
   * attrIdsUpperU.
   */
  public static final int[] attrIdsLowerV2 = new int[]{
    0x010100C4
  };

  public static final int[] attrIdsLowerW2 = new int[]{
    0x010100D0,
    0x010100F2,
    0x010100F3
  };

  /**
   * Fifteen ids; 0x010100D0 at index 0, then fourteen 0x7F03 ids from 0x7F030001 to 0x7F030456.
   */
  public static final int[] attrIdsLowerX2 = new int[]{
    0x010100D0,
    0x7F030001,
    0x7F030002,
    0x7F0300CD,
    0x7F030160,
    0x7F0301E1,
    0x7F0301E2,
    0x7F0302C8,
    0x7F0302CD,
    0x7F0302E5,
    0x7F0302FB,
    0x7F030366,
    0x7F03043B,
    0x7F03044C,
    0x7F030456
  };

  /**
   * Single id 0x7F0300F9, which also sits at index 34 of attrIdsUpperQ.
   */
  public static final int[] attrIdsLowerY2 = new int[]{
    0x7F0300F9
  };
}
