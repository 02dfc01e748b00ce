/*
 * Holds only public static final int constants, with no methods or mutable state. Every value
 * shares the top sixteen bits 0x7f11 and differs in the low sixteen. Each name combines a case, a
 * letter and an optional digit tier. Sorted by value, the groups alternate in this order:
 * lower-case singles, upper-case singles, lower tier 0, upper tier 0, and so on up to upper tier
 * 5. Each group rises from A to Z, and its range starts just past the previous group's range. No
 * two constants share a value, so any one of them can serve as a switch case label without a
 * duplicate-label error.
 */
package com.altano.coreflow;

/** Resource ids of the coreflow module. */
public final class CoreFlowResIds {

    /**
     * The upper-case single-letter run spans 0x3ce to 0x3ec, starting one past resLowerZ at 0x3cd.
     * As a Java compile-time constant, this value is copied into every class that reads it.
     * Changing it here leaves those classes holding the old number until they are recompiled too.
     * Because the top byte is 0x7f, below 0x80, every value in the class is a positive int; this
     * one is 2131821518 in decimal.
     */
    public static final int resUpperA = 0x7f1103ce;

    /**
     * Upper tier 0 runs from 0x40f to 0x430 and begins one past resLowerZ0 at 0x40e. It is not
     * fully consecutive: G0 at 0x416 skips 0x415, and R0, S0 and W0 jump further.
     */
    public static final int resUpperA0 = 0x7f11040f;
    public static final int resUpperA1 = 0x7f11044b;
    public static final int resUpperA2 = 0x7f11048f;
    public static final int resUpperA3 = 0x7f1104cb;

    /**
     * Upper tier 4 has the widest steps of the upper-case groups, from 0x719 here to 0x77c at
     * resUpperZ4. For example, A4 to B4 is 0x71e minus 0x719, a step of 5.
     */
    public static final int resUpperA4 = 0x7f110719;
    /**
     * Among the upper-case letters, only A and B carry a tier 5 constant. Both values, 0x7ff and
     * 0x804, lie above resLowerZ5 at 0x7fc, the top of the lower tier 5 run.
     */
    public static final int resUpperA5 = 0x7f1107ff;
    /**
     * This sits two above resUpperA, so the value 0x7f1103cf is held by no constant in this class.
     */
    public static final int resUpperB = 0x7f1103d0;

    public static final int resUpperB0 = 0x7f110410;
    public static final int resUpperB1 = 0x7f11044c;
    public static final int resUpperB2 = 0x7f110490;
    public static final int resUpperB3 = 0x7f1104cc;
    /**
     * resUpperB5 on the next line, at 0x7f110804, is the largest value in the class.
     */
    public static final int resUpperB4 = 0x7f11071e;
    public static final int resUpperB5 = 0x7f110804;

    /**
     * From C onward, each upper-case letter has exactly six constants: the single letter plus
     * tiers 0 through 4.
     */
    public static final int resUpperC = 0x7f1103d1;
    public static final int resUpperC0 = 0x7f110411;
    public static final int resUpperC1 = 0x7f11044d;
    public static final int resUpperC2 = 0x7f110491;
    public static final int resUpperC3 = 0x7f1104cd;
    public static final int resUpperC4 = 0x7f11071f;
    public static final int resUpperD = 0x7f1103d2;
    public static final int resUpperD0 = 0x7f110412;
    public static final int resUpperD1 = 0x7f11044e;
    public static final int resUpperD2 = 0x7f110492;

    /**
     * Upper tier 3 runs without gaps from 0x4cb at A3 to 0x4e4 at Z3. That is 0x19, or 25, steps,
     * so the 26 letters take 26 consecutive values. Upper tier 2 (0x48f to 0x4a8) has the same
     * shape.
     */
    public static final int resUpperD3 = 0x7f1104ce;
    public static final int resUpperD4 = 0x7f110723;
    public static final int resUpperE = 0x7f1103d3;
    public static final int resUpperE0 = 0x7f110413;
    public static final int resUpperE1 = 0x7f11044f;
    public static final int resUpperE2 = 0x7f110493;
    public static final int resUpperE3 = 0x7f1104cf;
    public static final int resUpperE4 = 0x7f110724;
    public static final int resUpperF = 0x7f1103d4;
    public static final int resUpperF0 = 0x7f110414;
    public static final int resUpperF1 = 0x7f110450;
    public static final int resUpperF2 = 0x7f110494;
    public static final int resUpperF3 = 0x7f1104d0;
    public static final int resUpperF4 = 0x7f110729;
    public static final int resUpperG = 0x7f1103d5;
    public static final int resUpperG0 = 0x7f110416;
    public static final int resUpperG1 = 0x7f110451;
    public static final int resUpperG2 = 0x7f110495;
    public static final int resUpperG3 = 0x7f1104d1;
    public static final int resUpperG4 = 0x7f11072a;
    public static final int resUpperH = 0x7f1103d6;
    public static final int resUpperH0 = 0x7f110417;
    public static final int resUpperH1 = 0x7f110452;
    public static final int resUpperH2 = 0x7f110496;
    public static final int resUpperH3 = 0x7f1104d2;
    public static final int resUpperH4 = 0x7f110730;
    /**
     * In the single-letter run, resUpperI is 0x3d7 and resUpperJ is 0x3d9, so 0x3d8 is unused
     * here. Further on, K jumps to 0x3dc and N to 0x3e0, leaving 0x3da, 0x3db and 0x3df unclaimed
     * as well.
     */
    public static final int resUpperI = 0x7f1103d7;
    public static final int resUpperI0 = 0x7f110418;
    public static final int resUpperI1 = 0x7f110453;
    public static final int resUpperI2 = 0x7f110497;
    public static final int resUpperI3 = 0x7f1104d3;
    public static final int resUpperI4 = 0x7f110731;
    public static final int resUpperJ = 0x7f1103d9;
    public static final int resUpperJ0 = 0x7f110419;
    public static final int resUpperJ1 = 0x7f110454;
    public static final int resUpperJ2 = 0x7f110498;

    public static final int resUpperJ3 = 0x7f1104d4;
    public static final int resUpperJ4 = 0x7f110737;
    public static final int resUpperK = 0x7f1103dc;

    public static final int resUpperK0 = 0x7f11041a;
    public static final int resUpperK1 = 0x7f110455;
    public static final int resUpperK2 = 0x7f110499;
    public static final int resUpperK3 = 0x7f1104d5;
    public static final int resUpperK4 = 0x7f110738;
    public static final int resUpperL = 0x7f1103dd;

    public static final int resUpperL0 = 0x7f11041b;
    public static final int resUpperL1 = 0x7f110456;
    public static final int resUpperL2 = 0x7f11049a;

    public static final int resUpperL3 = 0x7f1104d6;
    public static final int resUpperL4 = 0x7f11073b;
    public static final int resUpperM = 0x7f1103de;

    public static final int resUpperM0 = 0x7f11041c;
    public static final int resUpperM1 = 0x7f110457;
    public static final int resUpperM2 = 0x7f11049b;

    public static final int resUpperM3 = 0x7f1104d7;
    public static final int resUpperM4 = 0x7f110741;
    public static final int resUpperN = 0x7f1103e0;

    public static final int resUpperN0 = 0x7f11041d;
    public static final int resUpperN1 = 0x7f110458;
    public static final int resUpperN2 = 0x7f11049c;

    public static final int resUpperN3 = 0x7f1104d8;
    public static final int resUpperN4 = 0x7f110745;
    public static final int resUpperO = 0x7f1103e1;

    public static final int resUpperO0 = 0x7f11041e;
    public static final int resUpperO1 = 0x7f110459;
    public static final int resUpperO2 = 0x7f11049d;

    public static final int resUpperO3 = 0x7f1104d9;
    public static final int resUpperO4 = 0x7f110746;
    public static final int resUpperP = 0x7f1103e2;

    public static final int resUpperP0 = 0x7f11041f;
    public static final int resUpperP1 = 0x7f11045a;
    public static final int resUpperP2 = 0x7f11049e;

    public static final int resUpperP3 = 0x7f1104da;
    public static final int resUpperP4 = 0x7f110747;
    public static final int resUpperQ = 0x7f1103e3;

    public static final int resUpperQ0 = 0x7f110420;
    public static final int resUpperQ1 = 0x7f11045b;
    public static final int resUpperQ2 = 0x7f11049f;

    public static final int resUpperQ3 = 0x7f1104db;
    public static final int resUpperQ4 = 0x7f110748;
    public static final int resUpperR = 0x7f1103e4;
    /**
     * Q0 is 0x420 and R0 is 0x424, so 0x421 to 0x423 are held by no constant in this class. The
     * same holds for 0x425 before S0 and 0x42a to 0x42c before W0.
     */
    public static final int resUpperR0 = 0x7f110424;
    public static final int resUpperR1 = 0x7f11045c;
    public static final int resUpperR2 = 0x7f1104a0;

    public static final int resUpperR3 = 0x7f1104dc;
    public static final int resUpperR4 = 0x7f11074d;
    public static final int resUpperS = 0x7f1103e5;
    public static final int resUpperS0 = 0x7f110426;
    public static final int resUpperS1 = 0x7f11045e;
    public static final int resUpperS2 = 0x7f1104a1;

    public static final int resUpperS3 = 0x7f1104dd;
    public static final int resUpperS4 = 0x7f11074f;
    public static final int resUpperT = 0x7f1103e6;
    public static final int resUpperT0 = 0x7f110427;
    /**
     * T1 jumps from S1's 0x45e to 0x464, so upper tier 1 is not consecutive, even though its start
     * (0x44b) follows resLowerZ1 at 0x44a directly.
     */
    public static final int resUpperT1 = 0x7f110464;
    public static final int resUpperT2 = 0x7f1104a2;
    public static final int resUpperT3 = 0x7f1104de;
    /**
     * T4 to U4 rises by 2, while the next step, U4 to V4, rises by 0x0b (11). This shows that tier
     * 4 spacing follows no fixed stride.
     */
    public static final int resUpperT4 = 0x7f110759;
    public static final int resUpperU = 0x7f1103e7;
    public static final int resUpperU0 = 0x7f110428;
    public static final int resUpperU1 = 0x7f110465;
    public static final int resUpperU2 = 0x7f1104a3;
    public static final int resUpperU3 = 0x7f1104df;
    public static final int resUpperU4 = 0x7f11075b;
    public static final int resUpperV = 0x7f1103e8;
    public static final int resUpperV0 = 0x7f110429;
    public static final int resUpperV1 = 0x7f110467;
    public static final int resUpperV2 = 0x7f1104a4;
    public static final int resUpperV3 = 0x7f1104e0;
    public static final int resUpperV4 = 0x7f110766;
    public static final int resUpperW = 0x7f1103e9;
    public static final int resUpperW0 = 0x7f11042d;
    public static final int resUpperW1 = 0x7f110468;
    public static final int resUpperW2 = 0x7f1104a5;
    public static final int resUpperW3 = 0x7f1104e1;
    public static final int resUpperW4 = 0x7f11076a;
    public static final int resUpperX = 0x7f1103ea;
    public static final int resUpperX0 = 0x7f11042e;
    public static final int resUpperX1 = 0x7f110469;
    public static final int resUpperX2 = 0x7f1104a6;
    public static final int resUpperX3 = 0x7f1104e2;
    public static final int resUpperX4 = 0x7f110770;
    public static final int resUpperY = 0x7f1103eb;
    public static final int resUpperY0 = 0x7f11042f;
    public static final int resUpperY1 = 0x7f11046a;
    public static final int resUpperY2 = 0x7f1104a7;

    public static final int resUpperY3 = 0x7f1104e3;
    public static final int resUpperY4 = 0x7f110778;
    public static final int resUpperZ = 0x7f1103ec;
    public static final int resUpperZ0 = 0x7f110430;
    /**
     * The next line's resUpperZ2, at 0x4a8, is followed directly by resLowerA3 at 0x4a9, so upper
     * tier 2 and lower tier 3 sit back to back.
     */
    public static final int resUpperZ1 = 0x7f11046b;

    public static final int resUpperZ2 = 0x7f1104a8;
    public static final int resUpperZ3 = 0x7f1104e4;
    /**
     * resUpperZ4, at 0x77c, ends upper tier 4. resLowerA5 comes one later at 0x77d, and after that
     * the lower tier 5 run continues.
     */
    public static final int resUpperZ4 = 0x7f11077c;
    /**
     * At 0x7f110001 this is the smallest value in the class, far below every other constant. The
     * next smallest is resLowerB at 0x3b1, so the lower-case single-letter run proper spans 0x3b1
     * to 0x3cd.
     */
    public static final int resLowerA = 0x7f110001;

    /**
     * Lower tier 0 spans 0x3ed to 0x40e, starting one past resUpperZ at 0x3ec. Its first steps are
     * consecutive from A0 to D0, then it jumps to 0x3f6 at E0 and 0x3fa at F0.
     */
    public static final int resLowerA0 = 0x7f1103ed;
    public static final int resLowerA1 = 0x7f110431;
    public static final int resLowerA2 = 0x7f11046c;
    public static final int resLowerA3 = 0x7f1104a9;
    public static final int resLowerA4 = 0x7f1104e5;
    public static final int resLowerA5 = 0x7f11077d;
    /**
     * Every lower-case letter, from A to Z, has seven constants: the single letter plus tiers 0
     * through 5.
     */
    public static final int resLowerB = 0x7f1103b1;
    public static final int resLowerB0 = 0x7f1103ee;
    public static final int resLowerB1 = 0x7f110432;
    public static final int resLowerB2 = 0x7f11046d;
    public static final int resLowerB3 = 0x7f1104aa;
    public static final int resLowerB4 = 0x7f1104e6;
    public static final int resLowerB5 = 0x7f11077e;
    public static final int resLowerC = 0x7f1103b2;
    public static final int resLowerC0 = 0x7f1103ef;
    /**
     * Lower tier 1 is fully consecutive: A1 at 0x431 to Z1 at 0x44a is 25 steps for 26 letters. Z1
     * sits directly below resUpperA1 at 0x44b.
     */
    public static final int resLowerC1 = 0x7f110433;
    public static final int resLowerC2 = 0x7f11046e;
    public static final int resLowerC3 = 0x7f1104ab;
    public static final int resLowerC4 = 0x7f1104e7;
    public static final int resLowerC5 = 0x7f11077f;
    public static final int resLowerD = 0x7f1103b3;
    public static final int resLowerD0 = 0x7f1103f0;
    public static final int resLowerD1 = 0x7f110434;
    public static final int resLowerD2 = 0x7f11046f;
    public static final int resLowerD3 = 0x7f1104ac;
    public static final int resLowerD4 = 0x7f1104e8;
    public static final int resLowerD5 = 0x7f110780;
    public static final int resLowerE = 0x7f1103b4;
    public static final int resLowerE0 = 0x7f1103f6;
    public static final int resLowerE1 = 0x7f110435;
    public static final int resLowerE2 = 0x7f110470;
    public static final int resLowerE3 = 0x7f1104ad;
    public static final int resLowerE4 = 0x7f1104e9;
    public static final int resLowerE5 = 0x7f11078e;
    public static final int resLowerF = 0x7f1103b5;
    public static final int resLowerF0 = 0x7f1103fa;
    public static final int resLowerF1 = 0x7f110436;
    public static final int resLowerF2 = 0x7f110471;
    /**
     * Lower tier 3 skips values in places: E3 is 0x4ad and F3 is 0x4af, then G3 is 0x4b3, I3 is
     * 0x4b7 and J3 is 0x4ba. After J3 it runs consecutively up to Z3 at 0x4ca.
     */
    public static final int resLowerF3 = 0x7f1104af;
    public static final int resLowerF4 = 0x7f1104ea;
    public static final int resLowerF5 = 0x7f11078f;
    public static final int resLowerG = 0x7f1103b7;
    public static final int resLowerG0 = 0x7f1103fb;
    public static final int resLowerG1 = 0x7f110437;
    public static final int resLowerG2 = 0x7f110472;
    public static final int resLowerG3 = 0x7f1104b3;
    public static final int resLowerG4 = 0x7f1104eb;
    public static final int resLowerG5 = 0x7f110790;
    public static final int resLowerH = 0x7f1103b9;
    public static final int resLowerH0 = 0x7f1103fc;
    public static final int resLowerH1 = 0x7f110438;
    public static final int resLowerH2 = 0x7f110473;
    public static final int resLowerH3 = 0x7f1104b4;
    public static final int resLowerH4 = 0x7f1104ec;
    public static final int resLowerH5 = 0x7f110794;
    public static final int resLowerI = 0x7f1103ba;
    public static final int resLowerI0 = 0x7f1103fd;
    public static final int resLowerI1 = 0x7f110439;
    public static final int resLowerI2 = 0x7f110474;
    public static final int resLowerI3 = 0x7f1104b7;
    public static final int resLowerI4 = 0x7f1104ed;
    public static final int resLowerI5 = 0x7f1107a0;
    public static final int resLowerJ = 0x7f1103bb;
    public static final int resLowerJ0 = 0x7f1103fe;
    public static final int resLowerJ1 = 0x7f11043a;
    public static final int resLowerJ2 = 0x7f110475;
    public static final int resLowerJ3 = 0x7f1104ba;
    public static final int resLowerJ4 = 0x7f1104ee;
    public static final int resLowerJ5 = 0x7f1107a2;
    public static final int resLowerK = 0x7f1103bc;
    public static final int resLowerK0 = 0x7f1103ff;
    public static final int resLowerK1 = 0x7f11043b;
    public static final int resLowerK2 = 0x7f110476;
    public static final int resLowerK3 = 0x7f1104bb;
    public static final int resLowerK4 = 0x7f1104ef;
    public static final int resLowerK5 = 0x7f1107a3;
    public static final int resLowerL = 0x7f1103bd;
    public static final int resLowerL0 = 0x7f110400;
    public static final int resLowerL1 = 0x7f11043c;
    public static final int resLowerL2 = 0x7f110477;
    public static final int resLowerL3 = 0x7f1104bc;
    /**
     * Lower tier 4 rises by 4 here, from K4 at 0x4ef to L4 at 0x4f3. It stays within 0x4e5 to
     * 0x4fa up to Q4.
     */
    public static final int resLowerL4 = 0x7f1104f3;
    public static final int resLowerL5 = 0x7f1107a4;
    public static final int resLowerM = 0x7f1103be;
    public static final int resLowerM0 = 0x7f110401;
    public static final int resLowerM1 = 0x7f11043d;
    public static final int resLowerM2 = 0x7f110478;
    public static final int resLowerM3 = 0x7f1104bd;
    public static final int resLowerM4 = 0x7f1104f4;
    public static final int resLowerM5 = 0x7f1107a8;
    public static final int resLowerN = 0x7f1103bf;
    public static final int resLowerN0 = 0x7f110402;
    public static final int resLowerN1 = 0x7f11043e;
    public static final int resLowerN2 = 0x7f110479;
    public static final int resLowerN3 = 0x7f1104be;
    public static final int resLowerN4 = 0x7f1104f5;
    public static final int resLowerN5 = 0x7f1107aa;
    public static final int resLowerO = 0x7f1103c0;
    public static final int resLowerO0 = 0x7f110403;
    public static final int resLowerO1 = 0x7f11043f;
    public static final int resLowerO2 = 0x7f11047a;
    public static final int resLowerO3 = 0x7f1104bf;
    public static final int resLowerO4 = 0x7f1104f6;
    public static final int resLowerO5 = 0x7f1107ad;
    public static final int resLowerP = 0x7f1103c1;
    public static final int resLowerP0 = 0x7f110404;
    public static final int resLowerP1 = 0x7f110440;
    public static final int resLowerP2 = 0x7f11047b;
    public static final int resLowerP3 = 0x7f1104c0;
    public static final int resLowerP4 = 0x7f1104f7;
    public static final int resLowerP5 = 0x7f1107b2;
    public static final int resLowerQ = 0x7f1103c2;
    public static final int resLowerQ0 = 0x7f110405;
    public static final int resLowerQ1 = 0x7f110441;
    public static final int resLowerQ2 = 0x7f110481;
    public static final int resLowerQ3 = 0x7f1104c1;
    public static final int resLowerQ4 = 0x7f1104fa;
    public static final int resLowerQ5 = 0x7f1107b4;
    public static final int resLowerR = 0x7f1103c3;
    public static final int resLowerR0 = 0x7f110406;
    public static final int resLowerR1 = 0x7f110442;
    public static final int resLowerR2 = 0x7f110482;
    public static final int resLowerR3 = 0x7f1104c2;
    /**
     * From R4 on, lower tier 4 moves to a far higher range. R4 is 0x6ce against Q4's 0x4fa, a gap
     * of 0x1d4 (468), and the tier then continues up to Z4 at 0x70e. That is still below
     * resUpperA4 at 0x719.
     */
    public static final int resLowerR4 = 0x7f1106ce;
    /**
     * Lower tier 5 spans 0x77d to 0x7fc. It steps by 1 from A5 to D5, then by as much as 0x17 (23)
     * here, where Q5 at 0x7b4 is followed by R5 at 0x7cb.
     */
    public static final int resLowerR5 = 0x7f1107cb;
    public static final int resLowerS = 0x7f1103c6;
    public static final int resLowerS0 = 0x7f110407;
    public static final int resLowerS1 = 0x7f110443;
    public static final int resLowerS2 = 0x7f110483;
    public static final int resLowerS3 = 0x7f1104c3;
    public static final int resLowerS4 = 0x7f1106d8;
    public static final int resLowerS5 = 0x7f1107cc;
    public static final int resLowerT = 0x7f1103c7;
    public static final int resLowerT0 = 0x7f110408;
    public static final int resLowerT1 = 0x7f110444;
    public static final int resLowerT2 = 0x7f110484;
    public static final int resLowerT3 = 0x7f1104c4;
    public static final int resLowerT4 = 0x7f1106da;
    public static final int resLowerT5 = 0x7f1107d1;
    public static final int resLowerU = 0x7f1103c8;
    public static final int resLowerU0 = 0x7f110409;
    public static final int resLowerU1 = 0x7f110445;
    public static final int resLowerU2 = 0x7f110486;
    public static final int resLowerU3 = 0x7f1104c5;
    public static final int resLowerU4 = 0x7f1106e6;
    public static final int resLowerU5 = 0x7f1107dd;
    public static final int resLowerV = 0x7f1103c9;
    public static final int resLowerV0 = 0x7f11040a;
    public static final int resLowerV1 = 0x7f110446;
    public static final int resLowerV2 = 0x7f110487;
    public static final int resLowerV3 = 0x7f1104c6;
    public static final int resLowerV4 = 0x7f1106ea;
    public static final int resLowerV5 = 0x7f1107e2;
    public static final int resLowerW = 0x7f1103ca;
    public static final int resLowerW0 = 0x7f11040b;
    public static final int resLowerW1 = 0x7f110447;
    public static final int resLowerW2 = 0x7f110488;
    public static final int resLowerW3 = 0x7f1104c7;
    public static final int resLowerW4 = 0x7f1106ed;
    public static final int resLowerW5 = 0x7f1107ef;
    public static final int resLowerX = 0x7f1103cb;
    public static final int resLowerX0 = 0x7f11040c;
    public static final int resLowerX1 = 0x7f110448;
    public static final int resLowerX2 = 0x7f110489;
    public static final int resLowerX3 = 0x7f1104c8;
    public static final int resLowerX4 = 0x7f110703;
    public static final int resLowerX5 = 0x7f1107f0;
    public static final int resLowerY = 0x7f1103cc;
    public static final int resLowerY0 = 0x7f11040d;
    public static final int resLowerY1 = 0x7f110449;
    public static final int resLowerY2 = 0x7f11048c;
    public static final int resLowerY3 = 0x7f1104c9;
    public static final int resLowerY4 = 0x7f110706;
    public static final int resLowerY5 = 0x7f1107f9;
    /**
     * resLowerZ, at 0x3cd, ends the lower-case single-letter run one below resUpperA at 0x3ce.
     */
    public static final int resLowerZ = 0x7f1103cd;
    public static final int resLowerZ0 = 0x7f11040e;
    public static final int resLowerZ1 = 0x7f11044a;
    public static final int resLowerZ2 = 0x7f11048e;
    public static final int resLowerZ3 = 0x7f1104ca;
    public static final int resLowerZ4 = 0x7f11070e;
    /**
     * At 0x7fc this is the largest lower-case value. resUpperA5 lies three above it at 0x7ff, so
     * 0x7fd and 0x7fe are held by no constant in this class.
     */
    public static final int resLowerZ5 = 0x7f1107fc;
}
