package app.res.ids;

/**
 * Styleable attribute id arrays and the attribute indexes into them.
 */
public final class AttrResourceIds {

    /**
     * Each group lists attribute ids in ascending order, and an index constant is just a position
     * in such an array. Inserting, removing or reordering an id therefore shifts what every later
     * index selects. Platform ids (package byte 0x01) sort before app ids (0x7f), so in a mixed
     * group the platform attributes always take the lowest positions.
     */
    public static final int[] ATTR_GROUP_V0 = {0x7f0400c6, 0x7f0400c7, 0x7f0400f9, 0x7f04017e, 0x7f04017f, 0x7f040180, 0x7f040181, 0x7f040182, 0x7f040183, 0x7f040184, 0x7f0402a3, 0x7f04031e, 0x7f040320, 0x7f040355, 0x7f0403bc, 0x7f0403be, 0x7f0403bf, 0x7f0403c9};

    /**
     * Two entries, so only indexes 0 and 1 are valid against this group.
     */
    public static final int[] ATTR_GROUP_LC_o1 = {0x7f040225, 0x7f040226};

    /**
     * The same index value selects different attributes in different groups. For example, 3 picks
     * 0x7f04017e in ATTR_GROUP_V0 but 0x7f040082 in ATTR_GROUP_O. An index must therefore be read
     * only from the values obtained with its own group.
     */
    public static final int ATTR_A = 3;

    /**
     * An index is usable only below the length of its group. 35 needs at least 36 entries:
     * ATTR_GROUP_Q (42) and ATTR_GROUP_LC_e5 (65) have that, but ATTR_GROUP_V0 (18) does not.
     */
    public static final int ATTR_A0 = 35;

    /**
     * Zero is valid against any group with at least one entry and selects its lowest id.
     */
    public static final int ATTR_A3 = 0;

    public static final int ATTR_A4 = 12;

    public static final int ATTR_A5 = 21;

    public static final int ATTR_B = 4;

    public static final int ATTR_B0 = 36;

    public static final int ATTR_B1 = 0;

    public static final int ATTR_B2 = 0;

    public static final int ATTR_B3 = 1;

    public static final int ATTR_B4 = 13;

    public static final int ATTR_B5 = 22;

    public static final int ATTR_C = 5;

    public static final int ATTR_C0 = 37;

    public static final int ATTR_C1 = 1;

    public static final int ATTR_C2 = 1;

    public static final int ATTR_C3 = 2;

    public static final int ATTR_C4 = 14;

    public static final int ATTR_C5 = 23;

    public static final int ATTR_D = 6;

    public static final int ATTR_D0 = 39;

    public static final int ATTR_D1 = 2;

    public static final int ATTR_D2 = 2;

    public static final int ATTR_D4 = 15;

    public static final int ATTR_D5 = 24;

    public static final int ATTR_E = 7;

    public static final int ATTR_E0 = 40;

    public static final int ATTR_E1 = 3;

    public static final int ATTR_E3 = 0;

    public static final int ATTR_E4 = 16;

    public static final int ATTR_E5 = 25;

    public static final int ATTR_F = 8;

    public static final int ATTR_F0 = 41;

    public static final int ATTR_F1 = 4;

    public static final int ATTR_F2 = 1;

    public static final int ATTR_F3 = 1;

    public static final int ATTR_F4 = 17;

    public static final int ATTR_F5 = 26;

    public static final int ATTR_G = 9;

    public static final int ATTR_G1 = 5;

    public static final int ATTR_G2 = 2;

    public static final int ATTR_G3 = 2;

    public static final int ATTR_G4 = 18;

    public static final int ATTR_G5 = 27;

    public static final int ATTR_H = 10;

    public static final int ATTR_H0 = 0;

    public static final int ATTR_H1 = 6;

    public static final int ATTR_H2 = 3;

    public static final int ATTR_H3 = 3;

    public static final int ATTR_H4 = 19;

    public static final int ATTR_H5 = 28;

    public static final int ATTR_I = 11;

    public static final int ATTR_I0 = 1;

    public static final int ATTR_I1 = 7;

    public static final int ATTR_I2 = 4;

    public static final int ATTR_I3 = 4;

    public static final int ATTR_I4 = 20;

    public static final int ATTR_I5 = 29;

    public static final int ATTR_J = 12;

    public static final int ATTR_J0 = 2;

    public static final int ATTR_J1 = 8;

    public static final int ATTR_J2 = 6;

    public static final int ATTR_J3 = 5;

    public static final int ATTR_J4 = 21;

    public static final int ATTR_J5 = 30;

    public static final int ATTR_K = 13;

    public static final int ATTR_K0 = 3;

    public static final int ATTR_K1 = 9;

    public static final int ATTR_K2 = 7;

    public static final int ATTR_K3 = 6;

    public static final int ATTR_K4 = 22;

    public static final int ATTR_K5 = 31;

    public static final int ATTR_L = 14;

    public static final int ATTR_L0 = 4;

    public static final int ATTR_L1 = 10;

    public static final int ATTR_L2 = 8;

    public static final int ATTR_L3 = 7;

    public static final int ATTR_L4 = 23;

    public static final int ATTR_L5 = 32;

    public static final int ATTR_M = 15;

    public static final int ATTR_M0 = 5;

    public static final int ATTR_M1 = 11;

    public static final int ATTR_M2 = 9;

    public static final int ATTR_M3 = 8;

    public static final int ATTR_M4 = 24;

    public static final int ATTR_M5 = 33;

    public static final int ATTR_N = 16;

    public static final int ATTR_N0 = 6;

    public static final int ATTR_N1 = 12;

    public static final int ATTR_N3 = 9;

    public static final int ATTR_N4 = 25;

    public static final int ATTR_N5 = 34;

    /**
     * The two platform ids sit at positions 0 and 1, and the first app id is at 2.
     */
    public static final int[] ATTR_GROUP_O = {0x101013f, 0x1010140, 0x7f040081, 0x7f040082, 0x7f040083, 0x7f040085, 0x7f040086, 0x7f040087, 0x7f0400f2, 0x7f0400f3, 0x7f0400f5, 0x7f0400f6, 0x7f0400f8};

    public static final int ATTR_O1 = 15;

    public static final int ATTR_O2 = 0;

    public static final int ATTR_O3 = 10;

    public static final int ATTR_O5 = 35;

    public static final int ATTR_P = 3;

    public static final int ATTR_P0 = 0;

    public static final int ATTR_P1 = 16;

    public static final int ATTR_P2 = 1;

    public static final int ATTR_P4 = 0;

    public static final int ATTR_P5 = 36;

    /**
     * Forty-two entries, so valid indexes run from 0 to 41; positions 0 to 6 hold platform ids.
     */
    public static final int[] ATTR_GROUP_Q = {0x1010034, 0x1010095, 0x1010098, 0x10100ab, 0x101011f, 0x101014f, 0x10101e5, 0x7f04008d, 0x7f04008e, 0x7f040091, 0x7f040092, 0x7f040094, 0x7f040095, 0x7f040096, 0x7f040098, 0x7f040099, 0x7f04009a, 0x7f04009b, 0x7f04009c, 0x7f04009d, 0x7f04009e, 0x7f0400a3, 0x7f0400a4, 0x7f0400a5, 0x7f0400a7, 0x7f0400bb, 0x7f0400bc, 0x7f0400bd, 0x7f0400be, 0x7f0400bf, 0x7f0400c0, 0x7f0400c1, 0x7f040173, 0x7f0401cb, 0x7f0401d7, 0x7f0401dd, 0x7f040317, 0x7f040329, 0x7f04032c, 0x7f040332, 0x7f0403a1, 0x7f0403a7};

    public static final int ATTR_Q0 = 1;

    public static final int ATTR_Q2 = 2;

    public static final int ATTR_Q3 = 0;

    public static final int ATTR_Q4 = 1;

    public static final int ATTR_Q5 = 37;

    public static final int ATTR_R = 0;

    public static final int ATTR_R1 = 0;

    public static final int ATTR_R2 = 3;

    public static final int ATTR_R4 = 2;

    public static final int ATTR_R5 = 38;

    public static final int ATTR_S = 1;

    public static final int ATTR_S0 = 0;

    public static final int ATTR_S2 = 4;

    public static final int ATTR_S3 = 0;

    public static final int ATTR_S4 = 3;

    public static final int ATTR_S5 = 39;

    public static final int ATTR_T = 2;

    public static final int ATTR_T0 = 1;

    public static final int ATTR_T1 = 0;

    public static final int ATTR_T2 = 5;

    public static final int ATTR_T4 = 4;

    public static final int ATTR_T5 = 40;

    public static final int ATTR_U = 3;

    public static final int ATTR_U0 = 2;

    public static final int ATTR_U1 = 1;

    public static final int ATTR_U2 = 6;

    public static final int ATTR_U3 = 0;

    public static final int ATTR_U4 = 5;

    public static final int ATTR_U5 = 41;

    public static final int ATTR_V = 4;

    public static final int ATTR_V2 = 7;

    public static final int ATTR_V3 = 1;

    public static final int ATTR_V4 = 6;

    public static final int ATTR_V5 = 42;

    public static final int ATTR_W = 5;

    public static final int ATTR_W0 = 0;

    public static final int ATTR_W1 = 0;

    public static final int ATTR_W2 = 8;

    public static final int ATTR_W3 = 2;

    public static final int ATTR_W4 = 7;

    public static final int ATTR_W5 = 43;

    public static final int ATTR_X = 6;

    public static final int ATTR_X0 = 1;

    public static final int ATTR_X1 = 1;

    public static final int ATTR_X2 = 9;

    public static final int ATTR_X3 = 3;

    public static final int ATTR_X4 = 8;

    public static final int ATTR_X5 = 44;

    public static final int ATTR_Y = 7;

    public static final int ATTR_Y0 = 2;

    public static final int ATTR_Y1 = 2;

    public static final int ATTR_Y3 = 4;

    public static final int ATTR_Y4 = 9;

    public static final int ATTR_Y5 = 45;

    public static final int ATTR_Z = 8;

    public static final int ATTR_Z0 = 3;

    public static final int ATTR_Z2 = 0;

    public static final int ATTR_Z3 = 5;

    public static final int ATTR_Z4 = 10;

    public static final int ATTR_Z5 = 46;

    /**
     * Eight entries, so valid indexes run from 0 to 7; the first three are platform ids.
     */
    public static final int[] ATTR_GROUP_LC_a = {0x10100d4, 0x101048f, 0x1010540, 0x7f040167, 0x7f04017c, 0x7f040267, 0x7f040268, 0x7f040354};

    public static final int ATTR_LC_a0 = 9;

    public static final int ATTR_LC_a1 = 4;

    public static final int ATTR_LC_a2 = 0;

    public static final int ATTR_LC_a3 = 1;

    public static final int ATTR_LC_a4 = 6;

    public static final int ATTR_LC_a5 = 12;

    public static final int ATTR_LC_a6 = 47;

    public static final int[] ATTR_GROUP_LC_j = {0x7f040264, 0x7f040265};

    public static final int ATTR_LC_b = 0;

    public static final int ATTR_LC_b0 = 10;

    public static final int ATTR_LC_b1 = 5;

    public static final int ATTR_LC_b2 = 1;

    public static final int ATTR_LC_b3 = 2;

    public static final int ATTR_LC_b4 = 7;

    public static final int ATTR_LC_b5 = 14;

    public static final int ATTR_LC_b6 = 48;

    public static final int[] ATTR_GROUP_LC_m = {0x7f04003e, 0x7f040048, 0x7f04004a, 0x7f0401d4, 0x7f0402a0, 0x7f0402d8, 0x7f0403f2};

    public static final int ATTR_LC_c = 1;

    public static final int ATTR_LC_c0 = 11;

    public static final int ATTR_LC_c1 = 6;

    public static final int ATTR_LC_c2 = 2;

    public static final int ATTR_LC_c3 = 3;

    public static final int ATTR_LC_c4 = 8;

    public static final int ATTR_LC_c6 = 49;

    /**
     * A single entry, so 0 is the only valid index.
     */
    public static final int[] ATTR_GROUP_LC_u = {0x7f0401fe};

    public static final int ATTR_LC_d = 2;

    public static final int ATTR_LC_d0 = 12;

    public static final int ATTR_LC_d1 = 7;

    public static final int ATTR_LC_d2 = 3;

    public static final int ATTR_LC_d3 = 4;

    public static final int ATTR_LC_d4 = 9;

    public static final int ATTR_LC_d5 = 0;

    public static final int ATTR_LC_d6 = 50;

    public static final int[] ATTR_GROUP_LC_w = {0x101011f, 0x1010440, 0x7f040046, 0x7f040051, 0x7f040052, 0x7f040053, 0x7f040054, 0x7f040055, 0x7f040057, 0x7f040058, 0x7f040059, 0x7f0401bb, 0x7f0402e4, 0x7f0402e6, 0x7f0402e7, 0x7f0402ea, 0x7f040329, 0x7f04032c};

    public static final int ATTR_LC_e = 3;

    public static final int ATTR_LC_e0 = 13;

    public static final int ATTR_LC_e1 = 8;

    public static final int ATTR_LC_e3 = 5;

    /**
     * Eight entries; the one platform id, 0x101011f, is at position 0.
     */
    public static final int[] ATTR_GROUP_LC_e4 = {0x101011f, 0x7f040020, 0x7f04002f, 0x7f040043, 0x7f040046, 0x7f040047, 0x7f040167, 0x7f04029e};

    public static final int ATTR_LC_e6 = 51;

    /**
     * The largest group here, with 65 entries and valid indexes 0 to 64. Positions 0 to 4 are
     * platform ids.
     */
    public static final int[] ATTR_GROUP_LC_e5 = {0x101000e, 0x101009a, 0x101011f, 0x101013f, 0x1010150, 0x7f040060, 0x7f040061, 0x7f040062, 0x7f040063, 0x7f040064, 0x7f040065, 0x7f040066, 0x7f040067, 0x7f040068, 0x7f040069, 0x7f04006a, 0x7f040108, 0x7f040109, 0x7f04010a, 0x7f04010b, 0x7f04010c, 0x7f04010d, 0x7f04016b, 0x7f04016c, 0x7f04016d, 0x7f04016e, 0x7f04016f, 0x7f040170, 0x7f040174, 0x7f040175, 0x7f040176, 0x7f040177, 0x7f040178, 0x7f040179, 0x7f04017a, 0x7f04017d, 0x7f0401c5, 0x7f0401c6, 0x7f0401c7, 0x7f0401c8, 0x7f0401ce, 0x7f0401cf, 0x7f0401d0, 0x7f0401d1, 0x7f0402ee, 0x7f0402ef, 0x7f0402f0, 0x7f0402f1, 0x7f0402f2, 0x7f0402fb, 0x7f0402fc, 0x7f0402fd, 0x7f040303, 0x7f040304, 0x7f040305, 0x7f040329, 0x7f04032c, 0x7f040348, 0x7f040349, 0x7f04034a, 0x7f04034b, 0x7f04034c, 0x7f04035f, 0x7f040360, 0x7f040361};

    public static final int ATTR_LC_f = 4;

    public static final int ATTR_LC_f0 = 14;

    public static final int ATTR_LC_f1 = 9;

    public static final int ATTR_LC_f2 = 0;

    public static final int ATTR_LC_f3 = 6;

    public static final int ATTR_LC_f4 = 0;

    public static final int ATTR_LC_f5 = 0;

    public static final int ATTR_LC_f6 = 52;

    public static final int ATTR_LC_g = 5;

    public static final int ATTR_LC_g0 = 15;

    public static final int ATTR_LC_g1 = 10;

    public static final int ATTR_LC_g3 = 10;

    public static final int ATTR_LC_g4 = 1;

    public static final int ATTR_LC_g5 = 1;

    public static final int ATTR_LC_g6 = 53;

    public static final int[] ATTR_GROUP_LC_g2 = {0x10100d4, 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x10101e5, 0x7f040046, 0x7f040047, 0x7f040102, 0x7f040167, 0x7f0401d6, 0x7f0401d8, 0x7f0401da, 0x7f0401dc, 0x7f0401de, 0x7f0401df, 0x7f040317, 0x7f040329, 0x7f04032c, 0x7f040356, 0x7f040357};

    public static final int ATTR_LC_h = 6;

    public static final int ATTR_LC_h0 = 16;

    public static final int ATTR_LC_h1 = 11;

    public static final int ATTR_LC_h2 = 0;

    public static final int ATTR_LC_h3 = 11;

    public static final int ATTR_LC_h4 = 2;

    public static final int ATTR_LC_h5 = 2;

    public static final int ATTR_LC_h6 = 54;

    public static final int ATTR_LC_i = 7;

    public static final int ATTR_LC_i0 = 17;

    public static final int ATTR_LC_i1 = 12;

    public static final int ATTR_LC_i2 = 1;

    public static final int ATTR_LC_i4 = 3;

    public static final int ATTR_LC_i5 = 3;

    public static final int ATTR_LC_i6 = 57;

    public static final int ATTR_LC_j0 = 18;

    public static final int ATTR_LC_j1 = 13;

    public static final int ATTR_LC_j2 = 2;

    public static final int ATTR_LC_j3 = 0;

    public static final int ATTR_LC_j4 = 4;

    public static final int ATTR_LC_j5 = 4;

    public static final int ATTR_LC_j6 = 58;

    public static final int ATTR_LC_k = 0;

    public static final int ATTR_LC_k0 = 19;

    public static final int ATTR_LC_k1 = 14;

    public static final int ATTR_LC_k2 = 3;

    public static final int ATTR_LC_k3 = 1;

    public static final int ATTR_LC_k4 = 5;

    public static final int ATTR_LC_k5 = 5;

    public static final int ATTR_LC_k6 = 59;

    public static final int ATTR_LC_l = 1;

    public static final int ATTR_LC_l0 = 20;

    public static final int ATTR_LC_l1 = 15;

    public static final int ATTR_LC_l2 = 4;

    public static final int ATTR_LC_l4 = 6;

    public static final int ATTR_LC_l5 = 6;

    public static final int ATTR_LC_l6 = 60;

    public static final int ATTR_LC_m0 = 21;

    public static final int ATTR_LC_m1 = 16;

    public static final int ATTR_LC_m2 = 5;

    public static final int ATTR_LC_m3 = 0;

    public static final int ATTR_LC_m4 = 7;

    public static final int ATTR_LC_m5 = 7;

    public static final int ATTR_LC_m6 = 61;

    public static final int ATTR_LC_n = 0;

    public static final int ATTR_LC_n0 = 22;

    public static final int ATTR_LC_n1 = 17;

    public static final int ATTR_LC_n2 = 6;

    public static final int ATTR_LC_n3 = 1;

    public static final int ATTR_LC_n5 = 8;

    public static final int ATTR_LC_n6 = 62;

    public static final int ATTR_LC_o = 1;

    public static final int ATTR_LC_o0 = 23;

    public static final int ATTR_LC_o2 = 7;

    public static final int ATTR_LC_o4 = 0;

    public static final int ATTR_LC_o5 = 9;

    public static final int ATTR_LC_o6 = 63;

    public static final int ATTR_LC_p = 2;

    public static final int ATTR_LC_p0 = 24;

    public static final int ATTR_LC_p1 = 0;

    public static final int ATTR_LC_p2 = 8;

    public static final int ATTR_LC_p3 = 0;

    public static final int ATTR_LC_p4 = 1;

    public static final int ATTR_LC_p5 = 10;

    /**
     * At 64 this is the highest index in this class. Among these arrays it fits only
     * ATTR_GROUP_LC_e5, where it selects the last id, 0x7f040361.
     */
    public static final int ATTR_LC_p6 = 64;

    public static final int ATTR_LC_q = 3;

    public static final int ATTR_LC_q0 = 25;

    public static final int ATTR_LC_q1 = 1;

    public static final int ATTR_LC_q2 = 9;

    public static final int ATTR_LC_q3 = 1;

    public static final int ATTR_LC_q4 = 2;

    public static final int ATTR_LC_q5 = 11;

    public static final int ATTR_LC_r = 4;

    public static final int ATTR_LC_r0 = 26;

    public static final int ATTR_LC_r2 = 10;

    public static final int ATTR_LC_r4 = 3;

    public static final int ATTR_LC_r5 = 12;

    public static final int ATTR_LC_r6 = 0;

    public static final int ATTR_LC_s = 5;

    public static final int ATTR_LC_s0 = 27;

    public static final int ATTR_LC_s1 = 0;

    public static final int ATTR_LC_s2 = 11;

    public static final int ATTR_LC_s3 = 0;

    public static final int ATTR_LC_s4 = 4;

    public static final int ATTR_LC_s5 = 13;

    public static final int ATTR_LC_s6 = 1;

    public static final int ATTR_LC_t = 6;

    public static final int ATTR_LC_t0 = 28;

    public static final int ATTR_LC_t1 = 2;

    public static final int ATTR_LC_t2 = 12;

    public static final int ATTR_LC_t3 = 1;

    public static final int ATTR_LC_t4 = 5;

    public static final int ATTR_LC_t5 = 14;

    public static final int ATTR_LC_t6 = 2;

    public static final int ATTR_LC_u0 = 29;

    public static final int ATTR_LC_u1 = 3;

    public static final int ATTR_LC_u2 = 13;

    public static final int ATTR_LC_u3 = 2;

    public static final int ATTR_LC_u4 = 6;

    public static final int ATTR_LC_u5 = 15;

    public static final int ATTR_LC_v = 0;

    public static final int ATTR_LC_v0 = 30;

    public static final int ATTR_LC_v1 = 4;

    public static final int ATTR_LC_v2 = 14;

    public static final int ATTR_LC_v4 = 7;

    public static final int ATTR_LC_v5 = 16;

    public static final int ATTR_LC_w0 = 31;

    public static final int ATTR_LC_w1 = 5;

    public static final int ATTR_LC_w2 = 15;

    public static final int ATTR_LC_w3 = 0;

    public static final int ATTR_LC_w4 = 8;

    public static final int ATTR_LC_w5 = 17;

    public static final int ATTR_LC_x = 0;

    public static final int ATTR_LC_x0 = 32;

    /**
     * Where a group is declared among the index constants does not tie those constants to it. Only
     * the array contents define what a position selects.
     */
    public static final int[] ATTR_GROUP_LC_x1 = {0x7f04004f, 0x7f040050};

    public static final int ATTR_LC_x2 = 16;

    public static final int ATTR_LC_x3 = 1;

    public static final int ATTR_LC_x4 = 9;

    public static final int ATTR_LC_x5 = 18;

    public static final int ATTR_LC_y = 1;

    public static final int ATTR_LC_y0 = 33;

    public static final int ATTR_LC_y1 = 0;

    public static final int ATTR_LC_y2 = 19;

    public static final int ATTR_LC_y3 = 2;

    public static final int ATTR_LC_y4 = 10;

    public static final int ATTR_LC_y5 = 19;

    public static final int ATTR_LC_z = 2;

    public static final int ATTR_LC_z0 = 34;

    public static final int ATTR_LC_z1 = 1;

    public static final int ATTR_LC_z2 = 20;

    public static final int ATTR_LC_z4 = 11;

    public static final int ATTR_LC_z5 = 20;

    /**
     * Three entries. 0x1010034 is at position 0 here, as it is in ATTR_GROUP_Q and
     * ATTR_GROUP_LC_v3.
     */
    public static final int[] ATTR_GROUP_LC_q6 = {0x1010034, 0x7f040171, 0x7f040172};

    public static final int[] ATTR_GROUP_O0 = {0x7f0400b7, 0x7f0400ba};

    public static final int[] ATTR_GROUP_R0 = {0x7f0400b8, 0x7f040298, 0x7f040328};

    /**
     * 0x7f04004f is also at index 0 of ATTR_GROUP_LC_x1. Each array is a separate object, so
     * editing one does not change the other.
     */
    public static final int[] ATTR_GROUP_Q1 = {0x7f04004f};

    /**
     * Sixteen entries: twelve platform ids at positions 0 to 11, then four app ids at 12 to 15.
     */
    public static final int[] ATTR_GROUP_O4 = {0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x101009a, 0x101009b, 0x1010161, 0x1010162, 0x1010163, 0x1010164, 0x10103ac, 0x1010585, 0x7f0401ad, 0x7f0401b6, 0x7f040386, 0x7f0403a5};

    public static final int[] ATTR_GROUP_LC_c5 = {0x7f0403a3};

    public static final int[] ATTR_GROUP_S1 = {0x7f04020c, 0x7f04026b};

    public static final int[] ATTR_GROUP_P3 = {0x7f040298};

    /**
     * These four platform ids also appear in ATTR_GROUP_LC_g2, but at positions 1 to 4 there
     * versus 0 to 3 here. Indexes for one group do not carry over to the other.
     */
    public static final int[] ATTR_GROUP_N2 = {0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x7f0401fc, 0x7f040205, 0x7f040206, 0x7f04020d, 0x7f04020e, 0x7f040212};

    public static final int[] ATTR_GROUP_Z1 = {0x7f04003f, 0x7f040040, 0x7f040041, 0x7f040042};

    public static final int[] ATTR_GROUP_A2 = {0x7f04008b, 0x7f040327, 0x7f040339};

    public static final int[] ATTR_GROUP_R3 = {0x7f040056};

    public static final int[] ATTR_GROUP_G0 = {0x7f04008c, 0x7f04009f, 0x7f0400a0, 0x7f0400a1, 0x7f040327, 0x7f040338, 0x7f040339};

    public static final int[] ATTR_GROUP_Y2 = {0x10101e5, 0x7f040084, 0x7f04008d, 0x7f04008f, 0x7f040090, 0x7f040091, 0x7f040317, 0x7f040329, 0x7f04032c, 0x7f040350, 0x7f040356, 0x7f040357};

    public static final int[] ATTR_GROUP_LC_z3 = {0x7f0402d2, 0x7f04035b, 0x7f0403bd};

    /**
     * One id can sit at different positions: 0x7f040329 is index 0 here, 16 in ATTR_GROUP_LC_w and
     * 37 in ATTR_GROUP_Q.
     */
    public static final int[] ATTR_GROUP_LC_o3 = {0x7f040329, 0x7f04032c};

    public static final int[] ATTR_GROUP_D3 = {0x7f040046, 0x7f040167, 0x7f0401fb, 0x7f040200, 0x7f040201, 0x7f040204, 0x7f040210, 0x7f040211, 0x7f040212, 0x7f040218, 0x7f0402a8};

    /**
     * Same contents as ATTR_GROUP_LC_l3 but a distinct array, so changes to one are not reflected
     * in the other.
     */
    public static final int[] ATTR_GROUP_LC_i3 = {0x7f040078, 0x7f0403ef};

    public static final int[] ATTR_GROUP_T3 = {0x7f0400fd, 0x7f0400fe, 0x7f0400ff, 0x7f040100, 0x7f040101, 0x7f040103, 0x7f040104, 0x7f040105, 0x7f040106, 0x7f040107};

    /**
     * Shares positions 1 and 2 with ATTR_GROUP_LC_r3 but differs at position 0. Index 0 therefore
     * selects a different platform id in each.
     */
    public static final int[] ATTR_GROUP_LC_v3 = {0x1010034, 0x101057f, 0x7f04026a};

    public static final int[] ATTR_GROUP_LC_r1 = {0x7f0400c5, 0x7f040167, 0x7f040185, 0x7f0401cb, 0x7f040332, 0x7f040336};

    public static final int[] ATTR_GROUP_LC_l3 = {0x7f040078, 0x7f0403ef};

    public static final int[] ATTR_GROUP_V1 = {0x1010109, 0x1010200, 0x7f0401b8};

    public static final int[] ATTR_GROUP_A1 = {0x101000e, 0x7f040046, 0x7f040047, 0x7f04005a, 0x7f040167, 0x7f040173, 0x7f04018c, 0x7f04018d, 0x7f0401cb, 0x7f0401d5, 0x7f0402a2, 0x7f040307, 0x7f040317, 0x7f040329, 0x7f04032c, 0x7f040332, 0x7f0403ed};

    public static final int[] ATTR_GROUP_LC_e2 = {0x1010220};

    public static final int[] ATTR_GROUP_E2 = {0x101020d, 0x7f04013a, 0x7f04013b, 0x7f04013c, 0x7f04013d, 0x7f0402d7, 0x7f04030d, 0x7f040406, 0x7f040407, 0x7f040408};

    /**
     * Ids run consecutively from 0x7f040367 at index 0 to 0x7f04037d at index 22, and 0x7f04037e
     * is absent. From index 23 on, a position is no longer the id minus 0x7f040367: 0x7f04037f
     * sits at 23, not 24.
     */
    public static final int[] ATTR_GROUP_LC_n4 = {0x7f040367, 0x7f040368, 0x7f040369, 0x7f04036a, 0x7f04036b, 0x7f04036c, 0x7f04036d, 0x7f04036e, 0x7f04036f, 0x7f040370, 0x7f040371, 0x7f040372, 0x7f040373, 0x7f040374, 0x7f040375, 0x7f040376, 0x7f040377, 0x7f040378, 0x7f040379, 0x7f04037a, 0x7f04037b, 0x7f04037c, 0x7f04037d, 0x7f04037f, 0x7f040380, 0x7f040381};

    /**
     * Same length and last two entries as ATTR_GROUP_LC_v3; only the id at index 0 differs.
     */
    public static final int[] ATTR_GROUP_LC_r3 = {0x10104b6, 0x101057f, 0x7f04026a};
}
