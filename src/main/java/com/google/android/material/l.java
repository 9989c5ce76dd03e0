/*
 * Holds two kinds of static data on an abstract class with no methods: 419 int constants, each
 * between 0 and 73, and a set of int arrays whose non-empty members all list large positive values
 * in strictly increasing order. Nothing inside the class reads or combines these fields. The int
 * fields are constant variables that javac copies into every class that reads them. The arrays are
 * built together by the static initializer the first time any array field is touched. Several
 * arrays share entries, two hold identical contents, and two are empty.
 */
package com.google.android.material;

/**
 * Being abstract with no declared constructor, the class cannot be created with new, and every
 * member is static, so fields are reached as l.X. Inside the class, a qualified name such as l.a
 * fails to compile, because Java's obscuring rule reads the leading l as the int field l declared
 * below rather than as the class. Use bare simple names here instead.
 */
public abstract class l {
  /**
   * Each int field is static final and set from a literal, which makes it a constant variable.
   * javac copies the number into each class that reads it, so a changed value here reaches
   * already-compiled readers only after they are rebuilt. Reading one of these fields also does
   * not run the static initializer of l, unlike reading any array field below.
   */
  public static final int A0 = 3;
  /**
   * The values do not form one dense sequence. A1 through M1 rise by one from 25 to 37, then N1 is
   * 39, O1 is 40 and P1 is 41, so no field in this run holds 38. A name's alphabetical neighbour
   * is therefore not always its value plus one.
   */
  public static final int A1 = 25;
  public static final int A2 = 1;
  public static final int A4 = 7;
  public static final int A5 = 1;
  public static final int A7 = 9;
  public static final int A8 = 17;
  public static final int A9 = 71;
  public static final int B0 = 4;
  public static final int B1 = 26;
  public static final int B3 = 0;
  public static final int B4 = 8;
  public static final int B5 = 2;
  public static final int B7 = 10;
  public static final int B8 = 18;
  public static final int B9 = 72;
  public static final int C0 = 5;
  public static final int C1 = 27;
  public static final int C3 = 1;
  public static final int C4 = 9;
  public static final int C5 = 3;
  public static final int C7 = 11;
  public static final int C8 = 19;
  /**
   * C9 holds 73, the largest value of any int field here. The lowercase 9-suffix run climbs from
   * a9 at 43 to s9 at 61, skips 62 and 63 with t9 at 64, reaches z9 at 70, and A9, B9 and C9 carry
   * on to 73. E9, F9 and G9 then drop back to 0, 1 and 2.
   */
  public static final int C9 = 73;
  public static final int D0 = 6;
  public static final int D1 = 28;
  public static final int D3 = 2;
  public static final int D5 = 4;
  public static final int D6 = 0;
  public static final int D7 = 12;
  public static final int D8 = 20;
  public static final int E0 = 7;
  public static final int E1 = 29;
  public static final int E3 = 3;
  public static final int E4 = 0;
  public static final int E6 = 1;
  public static final int E7 = 13;
  public static final int E8 = 21;
  public static final int E9 = 0;
  public static final int F0 = 8;
  public static final int F1 = 30;
  public static final int F3 = 4;
  public static final int F4 = 1;
  public static final int F6 = 2;
  public static final int F7 = 14;
  public static final int F8 = 22;
  public static final int F9 = 1;
  /**
   * G, l and w all hold 0, as do many other fields such as D6, E4 and O2, so they cannot be told
   * apart by value. Using two of them as case labels in one switch is a duplicate-label compile
   * error. A test such as x == G is also true for a value that was taken from l.
   */
  public static final int G = 0;
  public static final int G0 = 9;
  public static final int G1 = 31;
  public static final int G3 = 5;
  public static final int G4 = 2;
  public static final int G6 = 3;
  public static final int G7 = 15;
  public static final int G8 = 23;
  public static final int G9 = 2;
  /**
   * H, m and x all hold 1. As with the zeros, any comparison against one of them also matches the
   * others.
   */
  public static final int H = 1;
  public static final int H0 = 10;
  public static final int H1 = 32;
  public static final int H3 = 6;
  public static final int H4 = 3;
  public static final int H6 = 4;
  public static final int H7 = 16;
  public static final int H8 = 24;
  public static final int I = 2;
  public static final int I0 = 11;
  public static final int I1 = 33;
  public static final int I4 = 4;
  public static final int I6 = 5;
  public static final int I7 = 17;
  public static final int I8 = 25;
  public static final int J = 3;
  public static final int J0 = 12;
  public static final int J1 = 34;
  public static final int J3 = 0;
  public static final int J4 = 5;
  public static final int J6 = 6;
  public static final int J7 = 18;
  public static final int J8 = 26;
  public static final int K = 4;
  public static final int K0 = 13;
  public static final int K1 = 35;
  public static final int K3 = 1;
  public static final int K4 = 6;
  public static final int K6 = 7;
  public static final int K7 = 19;
  public static final int K8 = 27;
  public static final int L = 5;
  public static final int L0 = 14;
  public static final int L1 = 36;
  public static final int L3 = 2;
  public static final int L4 = 7;
  public static final int L6 = 8;
  public static final int L7 = 20;
  public static final int L8 = 28;
  public static final int M = 6;
  public static final int M0 = 15;
  public static final int M1 = 37;
  public static final int M3 = 3;
  public static final int M4 = 11;
  public static final int M6 = 9;
  public static final int M7 = 21;
  public static final int M8 = 29;
  public static final int N = 7;
  public static final int N0 = 16;
  public static final int N1 = 39;
  public static final int N3 = 4;
  public static final int N4 = 12;
  public static final int N7 = 22;
  public static final int N8 = 30;
  public static final int O = 8;
  public static final int O0 = 17;
  public static final int O1 = 40;
  public static final int O2 = 0;
  public static final int O3 = 5;
  public static final int O5 = 0;
  public static final int O7 = 23;
  public static final int O8 = 31;
  public static final int P = 9;
  public static final int P0 = 18;
  public static final int P1 = 41;
  public static final int P2 = 1;
  public static final int P3 = 6;
  public static final int P4 = 0;
  public static final int P5 = 1;
  public static final int P6 = 2;
  public static final int P7 = 24;
  public static final int P8 = 32;
  public static final int Q = 10;
  public static final int Q0 = 19;
  public static final int Q3 = 7;
  public static final int Q4 = 1;
  public static final int Q5 = 2;
  public static final int Q6 = 3;
  public static final int Q7 = 25;
  public static final int Q8 = 33;
  public static final int R = 11;
  /**
   * R0 is an int holding 20, while r0 further down is an int array. Java names are case-sensitive,
   * so they are two unrelated fields, and the same is true of S0 (21) and the array s0. The run A0
   * through S0 climbs by one from 3 to 21, then T0 jumps to 23.
   */
  public static final int R0 = 20;
  public static final int R3 = 8;
  public static final int R4 = 2;
  public static final int R5 = 3;
  public static final int R6 = 4;
  public static final int R7 = 26;
  public static final int R8 = 34;
  public static final int S = 12;
  public static final int S0 = 21;
  public static final int S2 = 0;
  public static final int S3 = 9;
  public static final int S4 = 3;
  public static final int S5 = 4;
  public static final int S6 = 5;
  public static final int S8 = 35;
  public static final int T = 13;
  public static final int T0 = 23;
  public static final int T1 = 0;
  public static final int T3 = 10;
  public static final int T4 = 4;
  public static final int T6 = 6;
  public static final int T7 = 0;
  public static final int T8 = 36;
  public static final int U = 14;
  public static final int U1 = 1;
  public static final int U3 = 11;
  public static final int U4 = 6;
  public static final int U5 = 0;
  public static final int U7 = 1;
  public static final int U8 = 37;
  public static final int V = 15;
  public static final int V3 = 12;
  public static final int V4 = 7;
  public static final int V5 = 1;
  public static final int V7 = 2;
  public static final int V8 = 38;
  public static final int W = 16;
  public static final int W1 = 0;
  public static final int W3 = 13;
  public static final int W4 = 8;
  public static final int W5 = 2;
  public static final int W7 = 3;
  public static final int W8 = 39;
  public static final int X = 17;
  public static final int X0 = 3;
  public static final int X1 = 1;
  public static final int X2 = 0;
  public static final int X3 = 14;
  public static final int X4 = 9;
  public static final int X5 = 3;
  public static final int X6 = 0;
  public static final int X7 = 4;
  public static final int X8 = 40;
  public static final int Y = 18;
  public static final int Y1 = 2;
  public static final int Y2 = 1;
  public static final int Y3 = 15;
  public static final int Y4 = 10;
  public static final int Y5 = 4;
  public static final int Y6 = 1;
  public static final int Y7 = 5;
  public static final int Y8 = 41;
  /**
   * The single uppercase letters G through Z count up by one without gaps, from G at 0 to Z at 19.
   * The lowercase run a0 through g0 continues from 20 to 26.
   */
  public static final int Z = 19;
  public static final int Z0 = 0;
  public static final int Z2 = 2;
  public static final int Z3 = 16;
  public static final int Z5 = 5;
  public static final int Z6 = 2;
  public static final int Z7 = 6;
  public static final int Z8 = 42;
  public static final int a0 = 20;
  public static final int a2 = 0;
  public static final int a4 = 19;
  public static final int a6 = 6;
  public static final int a7 = 3;
  public static final int a8 = 7;
  public static final int a9 = 43;
  public static final int b0 = 21;
  public static final int b2 = 1;
  public static final int b4 = 20;
  public static final int b6 = 7;
  public static final int b7 = 4;
  public static final int b8 = 8;
  public static final int b9 = 44;
  public static final int c0 = 22;
  public static final int c1 = 0;
  public static final int c2 = 2;
  public static final int c4 = 21;
  public static final int c5 = 0;
  public static final int c6 = 8;
  public static final int c7 = 5;
  public static final int c8 = 9;
  public static final int c9 = 45;
  public static final int d0 = 23;
  public static final int d1 = 1;
  public static final int d2 = 3;
  public static final int d5 = 1;
  public static final int d6 = 9;
  public static final int d7 = 6;
  public static final int d8 = 10;
  public static final int d9 = 46;
  public static final int e0 = 24;
  public static final int e1 = 3;
  public static final int e2 = 4;
  public static final int e4 = 0;
  public static final int e6 = 10;
  public static final int e7 = 7;
  public static final int e8 = 12;
  public static final int e9 = 47;
  public static final int f0 = 25;
  public static final int f1 = 4;
  public static final int f2 = 5;
  public static final int f4 = 1;
  public static final int f5 = 0;
  public static final int f6 = 11;
  public static final int f7 = 8;
  public static final int f8 = 14;
  public static final int f9 = 48;
  public static final int g0 = 26;
  public static final int g1 = 5;
  public static final int g2 = 6;
  public static final int g4 = 2;
  public static final int g5 = 1;
  public static final int g6 = 12;
  public static final int g7 = 9;
  public static final int g9 = 49;
  public static final int h1 = 6;
  public static final int h2 = 7;
  public static final int h4 = 3;
  public static final int h6 = 13;
  public static final int h8 = 0;
  public static final int h9 = 50;
  public static final int i0 = 1;
  public static final int i1 = 7;
  public static final int i2 = 8;
  public static final int i5 = 0;
  public static final int i6 = 14;
  public static final int i9 = 51;
  public static final int j0 = 2;
  public static final int j1 = 8;
  public static final int j2 = 9;
  public static final int j4 = 1;
  public static final int j5 = 1;
  public static final int j6 = 15;
  public static final int j8 = 0;
  public static final int j9 = 52;
  public static final int k0 = 3;
  public static final int k1 = 9;
  public static final int k2 = 10;
  public static final int k4 = 2;
  public static final int k5 = 2;
  public static final int k8 = 1;
  public static final int k9 = 53;
  /**
   * The field l shares the simple name of its class, which Java allows because fields and types
   * live in separate namespaces. The lowercase single letters l through t run from 0 to 8, then w,
   * x and y restart at 0, 1 and 2.
   */
  public static final int l = 0;
  public static final int l0 = 4;
  public static final int l1 = 10;
  public static final int l2 = 11;
  public static final int l4 = 3;
  public static final int l5 = 3;
  public static final int l8 = 2;
  public static final int l9 = 54;
  public static final int m = 1;
  public static final int m0 = 5;
  public static final int m1 = 11;
  public static final int m2 = 12;
  public static final int m4 = 4;
  public static final int m5 = 4;
  public static final int m8 = 3;
  public static final int m9 = 55;
  public static final int n = 2;
  public static final int n0 = 6;
  public static final int n1 = 12;
  public static final int n2 = 13;
  public static final int n4 = 5;
  public static final int n5 = 5;
  public static final int n8 = 4;
  public static final int n9 = 56;
  public static final int o = 3;
  public static final int o0 = 7;
  public static final int o1 = 13;
  public static final int o2 = 14;
  public static final int o4 = 7;
  public static final int o5 = 6;
  public static final int o7 = 0;
  public static final int o8 = 5;
  public static final int o9 = 57;
  public static final int p = 4;
  public static final int p0 = 8;
  public static final int p1 = 14;
  public static final int p2 = 15;
  public static final int p3 = 0;
  public static final int p4 = 8;
  public static final int p8 = 6;
  public static final int p9 = 58;
  public static final int q = 5;
  public static final int q0 = 9;
  public static final int q1 = 15;
  public static final int q2 = 16;
  public static final int q3 = 1;
  public static final int q4 = 9;
  public static final int q5 = 0;
  public static final int q8 = 7;
  public static final int q9 = 59;
  public static final int r = 6;
  public static final int r1 = 16;
  public static final int r2 = 17;
  public static final int r3 = 2;
  public static final int r4 = 10;
  public static final int r5 = 1;
  public static final int r7 = 0;
  public static final int r8 = 8;
  public static final int r9 = 60;
  public static final int s = 7;
  public static final int s1 = 17;
  public static final int s2 = 18;
  public static final int s5 = 2;
  public static final int s6 = 0;
  public static final int s7 = 1;
  public static final int s8 = 9;
  public static final int s9 = 61;
  public static final int t = 8;
  public static final int t0 = 0;
  public static final int t1 = 18;
  public static final int t2 = 19;
  public static final int t4 = 0;
  public static final int t7 = 2;
  public static final int t8 = 10;
  public static final int t9 = 64;
  public static final int u0 = 1;
  public static final int u1 = 19;
  public static final int u2 = 20;
  public static final int u3 = 0;
  public static final int u4 = 1;
  public static final int u5 = 0;
  public static final int u7 = 3;
  public static final int u8 = 11;
  public static final int u9 = 65;
  public static final int v0 = 2;
  public static final int v1 = 20;
  public static final int v2 = 21;
  public static final int v3 = 1;
  public static final int v4 = 2;
  public static final int v5 = 1;
  public static final int v7 = 4;
  public static final int v8 = 12;
  public static final int v9 = 66;
  public static final int w = 0;
  public static final int w1 = 21;
  public static final int w2 = 22;
  public static final int w3 = 2;
  public static final int w4 = 3;
  public static final int w5 = 2;
  public static final int w6 = 0;
  public static final int w7 = 5;
  public static final int w8 = 13;
  public static final int w9 = 67;
  public static final int x = 1;
  public static final int x0 = 0;
  public static final int x1 = 22;
  public static final int x2 = 23;
  public static final int x3 = 3;
  public static final int x4 = 4;
  public static final int x7 = 6;
  public static final int x8 = 14;
  public static final int x9 = 68;
  public static final int y = 2;
  public static final int y0 = 1;
  public static final int y1 = 23;
  public static final int y3 = 4;
  public static final int y4 = 5;
  public static final int y7 = 7;
  public static final int y8 = 15;
  public static final int y9 = 69;
  public static final int z0 = 2;
  public static final int z1 = 24;
  public static final int z2 = 0;
  public static final int z4 = 6;
  public static final int z5 = 0;
  public static final int z6 = 0;
  public static final int z7 = 8;
  public static final int z8 = 16;
  public static final int z9 = 70;

  /**
   * a has 29 entries, so valid indices are 0 through 28: a[0] is 2130968699 and a[28] is
   * 2130970267. Like every non-empty array here, its values rise strictly, so none repeats and
   * Arrays.binarySearch can locate any of them. final fixes only the reference. The elements can
   * still be assigned, and since every reader gets this same array object, a write made through
   * any reference is seen through all of them.
   */
  public static final int[] a =
      new int[] {
        2130968699, 2130968716, 2130968717, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022,
        2130969023, 2130969064, 2130969097, 2130969098, 2130969133, 2130969273, 2130969281, 2130969287,
        2130969288, 2130969292, 2130969315, 2130969340, 2130969619, 2130969782, 2130969845, 2130969866,
        2130969867, 2130970026, 2130970030, 2130970253, 2130970267,
      };
  /**
   * The only valid index is 0. Its value, 16842931, is also the first entry of I2, n3 and l6.
   */
  public static final int[] b =
      new int[] {
        16842931,
      };
  /**
   * The single value 16843071 also appears in W0, D2, E2, G2, i8 and I9, but at different
   * positions: index 0 in W0, index 11 in D2 and index 16 in E2. An index into one array therefore
   * does not locate the same value in another.
   */
  public static final int[] c =
      new int[] {
        16843071,
      };
  /**
   * d has length 0. A for-each loop over it runs no iterations, and any index, even 0, throws
   * ArrayIndexOutOfBoundsException. d and z are two separate empty arrays, so d == z is false
   * while Arrays.equals(d, z) is true.
   */
  public static final int[] d = new int[] {};
  /**
   * e has 6 entries. Five of them (indices 0, 1, 3, 4 and 5) also occur in a, but at different
   * indices; only e[2], 2130968933, is absent from a. For example, e[3] is 2130969273, which sits
   * at a[13].
   */
  public static final int[] e =
      new int[] {
        2130968699, 2130968716, 2130968933, 2130969273, 2130970030, 2130970267,
      };
  /**
   * Two entries, so indices 0 and 1 are the only valid ones.
   */
  public static final int[] f =
      new int[] {
        2130969166, 2130969322,
      };
  /**
   * g has 8 entries, ending at g[7] = 2130969965. Its first value, 16842994, also appears in p7 at
   * index 1 and in P9 at index 1.
   */
  public static final int[] g =
      new int[] {
        16842994, 2130968786, 2130968789, 2130969608, 2130969609, 2130969776, 2130969944, 2130969965,
      };
  /**
   * h holds exactly the same six values, in the same order, as j7. They are still two distinct
   * objects, so h == j7 is false, and a write into one leaves the other unchanged.
   */
  public static final int[] h =
      new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
      };
  /**
   * Two entries. The second, 16843161, is the only value of k7 and the first value of j.
   */
  public static final int[] i =
      new int[] {
        16842960, 16843161,
      };
  public static final int[] j =
      new int[] {
        16843161, 16843849, 16843850, 16843851,
      };
  /**
   * k has 9 entries. Because the order is ascending, its three values below 2130000000 come first,
   * so k[2] is 16844096 and k[3] jumps to 2130969133. That value also appears in a, r0, L2, M2,
   * Q2, I3, T5, l6, A6 and W6.
   */
  public static final int[] k =
      new int[] {
        16842964, 16843919, 16844096, 2130969133, 2130969167, 2130969597, 2130969598, 2130969599,
        2130970016,
      };
  /**
   * Four entries, running from u[0] = 2130970007 to u[3] = 2130970013. The values are not
   * consecutive: 2130970009 through 2130970011 are skipped.
   */
  public static final int[] u =
      new int[] {
        2130970007, 2130970008, 2130970012, 2130970013,
      };
  /**
   * The three values are consecutive integers, so v[i] equals v[0] + i for i from 0 to 2. For
   * example, v[2] = 2130969592 + 2 = 2130969594.
   */
  public static final int[] v =
      new int[] {
        2130969592, 2130969593, 2130969594,
      };
  /**
   * z is empty, like d, and shares the same rules for loops and indexing.
   */
  public static final int[] z = new int[] {};
  /**
   * Four entries: one below 2130000000 at index 0, followed by three larger ones.
   */
  public static final int[] A =
      new int[] {
        16843033, 2130969994, 2130970250, 2130970251,
      };
  public static final int[] B =
      new int[] {
        16843074, 2130970244, 2130970245, 2130970246,
      };
  /**
   * C has 7 entries. Its first value, 16842804, is also the first entry of D, b1, t5, A6, B6, D9
   * and I9.
   */
  public static final int[] C =
      new int[] {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667,
      };
  /**
   * D has 22 entries, indices 0 to 21. S7's last four values also appear here, at indices 16, 17,
   * 20 and 21, so the same values sit at different positions in the two arrays.
   */
  public static final int[] D =
      new int[] {
        16842804, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130969111, 2130969112,
        2130969113, 2130969114, 2130969116, 2130969117, 2130969118, 2130969119, 2130969137, 2130969201,
        2130969237, 2130969247, 2130969508, 2130969601, 2130970080, 2130970210,
      };
  /**
   * E is the longest array here at 127 entries, with indices 0 through 126. E[0] is 16842839 and
   * E[126] is 2130970339. It is built in the same static initializer as every other array, so the
   * first touch of any array field allocates this one too.
   */
  public static final int[] E =
      new int[] {
        16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
        2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
        2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
        2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
        2130968610, 2130968611, 2130968617, 2130968663, 2130968664, 2130968665, 2130968666, 2130968690,
        2130968758, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968791, 2130968792,
        2130968879, 2130968890, 2130968946, 2130968947, 2130968948, 2130968950, 2130968951, 2130968952,
        2130968953, 2130968978, 2130968980, 2130969002, 2130969033, 2130969088, 2130969093, 2130969094,
        2130969101, 2130969106, 2130969124, 2130969125, 2130969129, 2130969130, 2130969132, 2130969287,
        2130969309, 2130969604, 2130969605, 2130969606, 2130969607, 2130969610, 2130969611, 2130969612,
        2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969813, 2130969814,
        2130969815, 2130969844, 2130969846, 2130969876, 2130969878, 2130969879, 2130969880, 2130969909,
        2130969914, 2130969916, 2130969917, 2130969981, 2130969982, 2130970042, 2130970164, 2130970166,
        2130970167, 2130970168, 2130970170, 2130970171, 2130970172, 2130970173, 2130970191, 2130970192,
        2130970270, 2130970271, 2130970273, 2130970274, 2130970315, 2130970330, 2130970331, 2130970332,
        2130970333, 2130970334, 2130970335, 2130970336, 2130970337, 2130970338, 2130970339,
      };
  /**
   * F has 27 entries, indices 0 to 26. The first 18 lie between 2130968688 and 2130968737, and
   * F[26] is 2130970314.
   */
  public static final int[] F =
      new int[] {
        2130968688, 2130968702, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968727,
        2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735,
        2130968736, 2130968737, 2130969289, 2130969290, 2130969507, 2130969701, 2130969705, 2130969790,
        2130969792, 2130970313, 2130970314,
      };
  /**
   * h0 has 10 entries, with h0[0] = 16843065 and h0[9] = 2130970292.
   */
  public static final int[] h0 =
      new int[] {
        16843065, 2130969278, 2130969316, 2130969321, 2130969718, 2130969935, 2130969937, 2130970282,
        2130970285, 2130970292,
      };
  /**
   * r0 has 17 entries, indices 0 to 16. Compare the int R0 above, which is a different field.
   */
  public static final int[] r0 =
      new int[] {
        2130968622, 2130968718, 2130969133, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189,
        2130969190, 2130969191, 2130969282, 2130969710, 2130969781, 2130969805, 2130969807, 2130969808,
        2130969890,
      };
  /**
   * Five entries ending with 2130969921 and 2130969929, the same pair that makes up all of e5.
   */
  public static final int[] s0 =
      new int[] {
        16843072, 2130969008, 2130969334, 2130969921, 2130969929,
      };
  /**
   * w0 has 24 entries. It contains seven of f3's eight values (2130969648 to 2130969650,
   * 2130969805, 2130969807, 2130969808 and 2130969812) but not 2130969810.
   */
  public static final int[] w0 =
      new int[] {
        16843039, 16843040, 16843840, 2130968718, 2130968744, 2130968745, 2130968746, 2130968747,
        2130968748, 2130968750, 2130968751, 2130968752, 2130968753, 2130969255, 2130969648, 2130969649,
        2130969650, 2130969805, 2130969807, 2130969808, 2130969812, 2130969921, 2130969929, 2130969934,
      };
  public static final int[] U0 =
      new int[] {
        2130968670,
      };
  /**
   * Two entries, 2130969875 and 2130969932, at indices 0 and 1.
   */
  public static final int[] V0 =
      new int[] {
        2130969875, 2130969932,
      };
  /**
   * W0 has 13 entries. W0[0] equals c's only value and W0[1], 16843072, equals s0[0]. Of the run
   * 2130969024 to 2130969030, W0 holds five values and lacks 2130969026 and 2130969029, both of
   * which N6 has.
   */
  public static final int[] W0 =
      new int[] {
        16843071, 16843072, 2130968854, 2130968855, 2130968856, 2130968858, 2130968859, 2130968860,
        2130969024, 2130969025, 2130969027, 2130969028, 2130969030,
      };
  /**
   * The 11 values are consecutive, so Y0[i] equals 2130968862 + i. For example, Y0[10] =
   * 2130968872.
   */
  public static final int[] Y0 =
      new int[] {
        2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869,
        2130968870, 2130968871, 2130968872,
      };
  public static final int[] a1 =
      new int[] {
        16843016, 2130968876, 2130968877, 2130968878,
      };
  /**
   * b1 has 42 entries, indices 0 to 41. The first seven are below 2130000000, and b1[41] is
   * 2130970216.
   */
  public static final int[] b1 =
      new int[] {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968882, 2130968883,
        2130968887, 2130968888, 2130968891, 2130968892, 2130968893, 2130968895, 2130968896, 2130968897,
        2130968898, 2130968899, 2130968900, 2130968901, 2130968906, 2130968907, 2130968908, 2130968910,
        2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130969151,
        2130969279, 2130969294, 2130969300, 2130969893, 2130969921, 2130969929, 2130969940, 2130970193,
        2130970216,
      };
  /**
   * Q1 has 7 entries. Its last two, 2130969918 and 2130969968, are also the last two of d4.
   */
  public static final int[] Q1 =
      new int[] {
        2130968881, 2130968902, 2130968903, 2130968904, 2130969918, 2130969966, 2130969968,
      };
  public static final int[] R1 =
      new int[] {
        2130969317, 2130969319, 2130969320,
      };
  public static final int[] S1 =
      new int[] {
        2130968922, 2130968925,
      };
  public static final int[] V1 =
      new int[] {
        2130968923, 2130969679, 2130969919,
      };
  /**
   * Z1 has 24 entries, indices 0 to 23, with Z1[0] = 2130968937 and Z1[23] = 2130970269.
   */
  public static final int[] Z1 =
      new int[] {
        2130968937, 2130968938, 2130968939, 2130969031, 2130969169, 2130969170, 2130969171, 2130969172,
        2130969173, 2130969174, 2130969175, 2130969176, 2130969184, 2130969249, 2130969704, 2130969902,
        2130969904, 2130970017, 2130970253, 2130970255, 2130970256, 2130970263, 2130970266, 2130970269,
      };
  /**
   * The two values are consecutive integers.
   */
  public static final int[] y2 =
      new int[] {
        2130969519, 2130969520,
      };
  public static final int[] B2 =
      new int[] {
        16843173, 16843551, 16844359, 2130968671, 2130969503,
      };
  /**
   * Four entries. O4 also holds 16843015, 2130968783 and 2130968793, but not C2's last value,
   * 2130968794.
   */
  public static final int[] C2 =
      new int[] {
        16843015, 2130968783, 2130968793, 2130968794,
      };
  /**
   * D2 has 124 entries. D2, E2, G2 and l3 each hold a long run of values starting at 2130969521,
   * but each has its own gaps. 2130969539 is missing only from G2, and 2130969555 is missing only
   * from l3. The same value therefore sits at different indices in these arrays.
   */
  public static final int[] D2 =
      new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968675, 2130968678,
        2130968739, 2130968740, 2130968741, 2130968874, 2130969013, 2130969014, 2130969110, 2130969217,
        2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225,
        2130969226, 2130969227, 2130969228, 2130969229, 2130969231, 2130969232, 2130969233, 2130969234,
        2130969235, 2130969269, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526,
        2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534,
        2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542,
        2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550,
        2130969551, 2130969552, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558,
        2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566,
        2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578,
        2130969579, 2130969583, 2130969596, 2130969770, 2130969771, 2130969821, 2130969830, 2130969837,
        2130969870, 2130969871, 2130969872, 2130970295, 2130970297, 2130970299, 2130970320,
      };
  /**
   * Within its long run from 2130969521, E2 is the only one of D2, E2, G2 and l3 to hold
   * 2130969591. It also has the unbroken run 2130968914 to 2130968918.
   */
  public static final int[] E2 =
      new int[] {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968739, 2130968740, 2130968741,
        2130968874, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130969010, 2130969013,
        2130969014, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223,
        2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969231, 2130969232,
        2130969233, 2130969234, 2130969235, 2130969269, 2130969512, 2130969521, 2130969522, 2130969523,
        2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531,
        2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539,
        2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547,
        2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969554, 2130969555,
        2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562, 2130969563,
        2130969564, 2130969565, 2130969566, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575,
        2130969576, 2130969577, 2130969578, 2130969579, 2130969583, 2130969591, 2130969596,
      };
  public static final int[] F2 =
      new int[] {
        2130969016, 2130969835,
      };
  /**
   * G2 lacks 2130969539 and 2130969562, both present in D2, and adds values that D2 lacks, such as
   * 2130969086 and 2130970005. Index positions past the first few entries therefore do not line up
   * between D2 and G2.
   */
  public static final int[] G2 =
      new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968675, 2130968678, 2130968739, 2130968740, 2130968741, 2130968874, 2130969009, 2130969013,
        2130969014, 2130969086, 2130969110, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221,
        2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229,
        2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969269, 2130969521, 2130969522,
        2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530,
        2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538,
        2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547,
        2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969554, 2130969555,
        2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969563, 2130969564,
        2130969565, 2130969566, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576,
        2130969577, 2130969578, 2130969579, 2130969583, 2130969596, 2130969770, 2130969771, 2130969821,
        2130969830, 2130969837, 2130969872, 2130970005, 2130970297, 2130970299,
      };
  public static final int[] H2 =
      new int[] {
        2130969502, 2130970015,
      };
  public static final int[] I2 =
      new int[] {
        16842931, 2130969515, 2130969516, 2130969518, 2130969567, 2130969581, 2130969582,
      };
  /**
   * J2 has 11 entries. Six consecutive values run from 2130969058 to 2130969063, then the sequence
   * skips 2130969064 and resumes at 2130969065.
   */
  public static final int[] J2 =
      new int[] {
        2130968687, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969065,
        2130969066, 2130969067, 2130969714,
      };
  public static final int[] K2 =
      new int[] {
        2130968685, 2130968686, 2130968738, 2130968945, 2130969115, 2130969254, 2130969980, 2130970225,
      };
  /**
   * The single value 2130969133 is shared by more arrays than almost any other here: a, k, r0, M2,
   * Q2, I3, T5, l6, A6 and W6.
   */
  public static final int[] L2 =
      new int[] {
        2130969133,
      };
  public static final int[] M2 =
      new int[] {
        2130968936, 2130969133, 2130969177, 2130969178, 2130969279, 2130969940, 2130969945,
      };
  /**
   * N2 has two entries. R2 holds only N2[0], 2130968742, in a separate array.
   */
  public static final int[] N2 =
      new int[] {
        2130968742, 2130968743,
      };
  /**
   * Q2 has 17 entries, indices 0 to 16. It holds 2130969133 at index 4 and ends with 2130970308.
   */
  public static final int[] Q2 =
      new int[] {
        16842766, 2130968718, 2130968719, 2130968757, 2130969133, 2130969151, 2130969192, 2130969193,
        2130969279, 2130969291, 2130969703, 2130969863, 2130969893, 2130969921, 2130969929, 2130969940,
        2130970308,
      };
  public static final int[] R2 =
      new int[] {
        2130968742,
      };
  public static final int[] T2 =
      new int[] {
        2130969351, 2130969602,
      };
  /**
   * The eight values are consecutive, 2130969238 through 2130969245, so U2[i] equals 2130969238 +
   * i.
   */
  public static final int[] U2 =
      new int[] {
        2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245,
      };
  public static final int[] V2 =
      new int[] {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969236, 2130969246, 2130969247, 2130969248,
        2130970304,
      };
  public static final int[] W2 =
      new int[] {
        16843017, 16843264, 2130969251,
      };
  /**
   * a3 has three entries. b3 is a3 without its middle value 16842960, so 16842961 sits at index 2
   * in a3 but at index 1 in b3.
   */
  public static final int[] a3 =
      new int[] {
        16842755, 16842960, 16842961,
      };
  public static final int[] b3 =
      new int[] {
        16842755, 16842961,
      };
  /**
   * c3 has 12 entries. The last four, 16844048 to 16844051, are consecutive.
   */
  public static final int[] c3 =
      new int[] {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051,
      };
  public static final int[] d3 =
      new int[] {
        16843173, 16844052,
      };
  public static final int[] e3 =
      new int[] {
        2130968673, 2130968754, 2130968777, 2130969032, 2130969053, 2130969310, 2130969311, 2130969312,
        2130969313, 2130969803, 2130969896, 2130969897, 2130969899, 2130970322,
      };
  /**
   * All eight entries except 2130969810 also occur in w0.
   */
  public static final int[] f3 =
      new int[] {
        2130969648, 2130969649, 2130969650, 2130969805, 2130969807, 2130969808, 2130969810, 2130969812,
      };
  /**
   * g3 has 19 entries. Its indices 1 through 11 match J9's first eleven values, and 2130970295
   * sits at g3[16] but at J9[11].
   */
  public static final int[] g3 =
      new int[] {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130969057, 2130969253, 2130969770, 2130969772, 2130970295, 2130970297,
        2130970299,
      };
  /**
   * h3 and j3 both have 21 entries and agree on indices 0 through 15. From index 16 on they are
   * offset by one: h3[16] is 2130970324 while j3[16] is 2130970323, and h3 ends at 2130970328
   * while j3 ends at 2130970327.
   */
  public static final int[] h3 =
      new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130969057, 2130969253, 2130969770, 2130969772, 2130970297, 2130970299, 2130970324,
        2130970325, 2130970326, 2130970327, 2130970328,
      };
  public static final int[] i3 =
      new int[] {
        2130969057, 2130969110, 2130969253, 2130969500, 2130969772, 2130969821, 2130969824, 2130969825,
        2130969826, 2130969827, 2130969969, 2130970297,
      };
  public static final int[] j3 =
      new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130969057, 2130969253, 2130969770, 2130969772, 2130970297, 2130970299, 2130970323,
        2130970324, 2130970325, 2130970326, 2130970327,
      };
  /**
   * k3 has 13 entries, ending with the two consecutive triples 2130970301 to 2130970303 and
   * 2130970317 to 2130970319.
   */
  public static final int[] k3 =
      new int[] {
        2130969253, 2130969772, 2130969773, 2130969774, 2130969793, 2130969795, 2130969796, 2130970301,
        2130970302, 2130970303, 2130970317, 2130970318, 2130970319,
      };
  /**
   * l3 shares the run starting at 2130969521 with D2, E2 and G2 but lacks 2130969555. It also ends
   * with four values that those three arrays lack: 2130969702, 2130969707, 2130969717 and
   * 2130969721.
   */
  public static final int[] l3 =
      new int[] {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968739, 2130968740, 2130968741, 2130968874, 2130969013, 2130969014, 2130969269, 2130969521,
        2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529,
        2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537,
        2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545,
        2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553,
        2130969554, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562,
        2130969563, 2130969564, 2130969565, 2130969566, 2130969571, 2130969572, 2130969573, 2130969574,
        2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969583, 2130969596, 2130969702,
        2130969707, 2130969717, 2130969721,
      };
  /**
   * m3 has 9 entries, with m3[1] = 16842948, the only value of O9.
   */
  public static final int[] m3 =
      new int[] {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130969098, 2130969104, 2130969708, 2130969938,
      };
  public static final int[] n3 =
      new int[] {
        16842931, 16842996, 16842997, 16843137,
      };
  public static final int[] o3 =
      new int[] {
        2130969314, 2130969318, 2130970291,
      };
  public static final int[] s3 =
      new int[] {
        16843436, 16843437,
      };
  public static final int[] t3 =
      new int[] {
        2130968705, 2130968706, 2130968707, 2130968708, 2130968718,
      };
  public static final int[] z3 =
      new int[] {
        2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656,
      };
  public static final int[] A3 =
      new int[] {
        16843296, 16843916, 2130969123, 2130969961, 2130969962, 2130969963, 2130969964,
      };
  /**
   * I3 has 22 entries, indices 0 to 21. The block 16843191 to 16843194 at indices 1 to 4 also
   * opens s4.
   */
  public static final int[] I3 =
      new int[] {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968718, 2130968719, 2130969041,
        2130969133, 2130969292, 2130969295, 2130969296, 2130969298, 2130969301, 2130969302, 2130969893,
        2130969921, 2130969929, 2130970018, 2130970019, 2130970268,
      };
  public static final int[] d4 =
      new int[] {
        16842766, 2130968880, 2130969918, 2130969968,
      };
  public static final int[] i4 =
      new int[] {
        16843277, 2130968718, 2130969072, 2130969073, 2130969074, 2130969075, 2130969788, 2130969877,
        2130970344, 2130970345, 2130970346,
      };
  public static final int[] s4 =
      new int[] {
        16843191, 16843192, 16843193, 16843194, 2130969332, 2130969344, 2130969345, 2130969352,
        2130969353, 2130969358,
      };
  public static final int[] D4 =
      new int[] {
        16843237, 2130968857, 2130968882, 2130968884, 2130968885, 2130968886, 2130968887, 2130969893,
        2130969921, 2130969929, 2130970009, 2130970018, 2130970019,
      };
  /**
   * O4 has 11 entries. Both of b5's values are here, at indices 5 and 10, and its last value
   * 2130970310 is also n7's only entry.
   */
  public static final int[] O4 =
      new int[] {
        16843015, 2130968783, 2130968785, 2130968787, 2130968788, 2130968793, 2130968873, 2130968889,
        2130969155, 2130969162, 2130970310,
      };
  public static final int[] Z4 =
      new int[] {
        2130970010, 2130970011,
      };
  public static final int[] a5 =
      new int[] {
        2130969099, 2130969102, 2130969103, 2130969105, 2130969509,
      };
  public static final int[] b5 =
      new int[] {
        2130968793, 2130970310,
      };
  /**
   * This pair, 2130969921 and 2130969929, also appears in w0, s0, b1, Q2, I3, D4, k6, l6, N6, O6,
   * W6 and i8. N5 holds 2130969921 but not 2130969929.
   */
  public static final int[] e5 =
      new int[] {
        2130969921, 2130969929,
      };
  public static final int[] h5 =
      new int[] {
        2130970229, 2130970230, 2130970231, 2130970232, 2130970286, 2130970287, 2130970288,
      };
  /**
   * p5 and t5 each have three entries and share their last two, 16844159 and 2130969601. They
   * differ only at index 0: 16843958 here and 16842804 in t5.
   */
  public static final int[] p5 =
      new int[] {
        16843958, 16844159, 2130969601,
      };
  public static final int[] t5 =
      new int[] {
        16842804, 16844159, 2130969601,
      };
  public static final int[] x5 =
      new int[] {
        2130968718, 2130968924, 2130969501,
      };
  public static final int[] y5 =
      new int[] {
        2130969620, 2130969622, 2130969781, 2130970027, 2130970254,
      };
  public static final int[] E5 =
      new int[] {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232,
      };
  /**
   * F5 has 23 entries and contains five of E5's six values. It lacks E5's last entry, 16843232.
   */
  public static final int[] F5 =
      new int[] {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968672, 2130969017,
        2130969301, 2130969302, 2130969791, 2130969936, 2130970276,
      };
  public static final int[] G5 =
      new int[] {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969862, 2130970020,
      };
  public static final int[] H5 =
      new int[] {
        2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729,
      };
  public static final int[] I5 =
      new int[] {
        2130968675, 2130968678, 2130969110, 2130969769, 2130969771, 2130969821, 2130969870, 2130969871,
        2130969872, 2130970297,
      };
  public static final int[] J5 =
      new int[] {
        2130969794, 2130969797,
      };
  public static final int[] K5 =
      new int[] {
        2130968682, 2130969054, 2130969512, 2130969730, 2130969770, 2130969941,
      };
  public static final int[] L5 =
      new int[] {
        2130969076, 2130969513,
      };
  public static final int[] M5 =
      new int[] {
        2130970077, 2130970078, 2130970079,
      };
  public static final int[] N5 =
      new int[] {
        16843093, 16843097, 16843173, 2130969647, 2130969921,
      };
  /**
   * T5 has 16 entries, indices 0 to 15, running from 2130968615 to 2130969709.
   */
  public static final int[] T5 =
      new int[] {
        2130968615, 2130968718, 2130969133, 2130969330, 2130969331, 2130969336, 2130969337, 2130969341,
        2130969342, 2130969343, 2130969355, 2130969356, 2130969357, 2130969358, 2130969506, 2130969709,
      };
  public static final int[] k6 =
      new int[] {
        2130969272, 2130969339, 2130969711, 2130969805, 2130969810, 2130969812, 2130969921, 2130969929,
      };
  /**
   * l6 has 36 entries, indices 0 to 35. Its first value equals b's only entry, and its last is
   * 2130970277.
   */
  public static final int[] l6 =
      new int[] {
        16842931, 16842964, 16842973, 16843039, 2130968761, 2130969102, 2130969103, 2130969121,
        2130969133, 2130969272, 2130969331, 2130969333, 2130969335, 2130969336, 2130969337, 2130969338,
        2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350,
        2130969354, 2130969356, 2130969358, 2130969359, 2130969709, 2130969921, 2130969929, 2130970021,
        2130970022, 2130970023, 2130970024, 2130970277,
      };
  public static final int[] m6 =
      new int[] {
        2130968921, 2130970075,
      };
  /**
   * n6 has 19 entries. Runs such as 2130969989 to 2130969993 and 2130970278 to 2130970280 are
   * consecutive, but others are not.
   */
  public static final int[] n6 =
      new int[] {
        2130968689, 2130969107, 2130969108, 2130969109, 2130969600, 2130969698, 2130969706, 2130969775,
        2130969786, 2130969799, 2130969895, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993,
        2130970278, 2130970279, 2130970280,
      };
  public static final int[] o6 =
      new int[] {
        16843126, 16843465, 2130969802,
      };
  public static final int[] p6 =
      new int[] {
        2130970006,
      };
  public static final int[] q6 =
      new int[] {
        16842972, 16843551, 2130969555, 2130969770, 2130970320,
      };
  public static final int[] r6 =
      new int[] {
        2130969679,
      };
  public static final int[] t6 =
      new int[] {
        2130969719, 2130970312,
      };
  public static final int[] u6 =
      new int[] {
        2130969804, 2130969811,
      };
  public static final int[] v6 =
      new int[] {
        16842948, 16842987, 16842993, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198,
        2130969514, 2130969892, 2130969979, 2130969995,
      };
  public static final int[] x6 =
      new int[] {
        2130969324,
      };
  public static final int[] y6 =
      new int[] {
        2130968749,
      };
  public static final int[] A6 =
      new int[] {
        16842804, 16843087, 16843088, 2130968718, 2130969077, 2130969080, 2130969133, 2130969250,
        2130969280, 2130969781, 2130970018, 2130970019, 2130970252,
      };
  /**
   * B6 has 29 entries, indices 0 to 28. B6[0] is 16842804, shared with C and several others, and
   * B6[28] is 2130970321.
   */
  public static final int[] B6 =
      new int[] {
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968676, 2130968677,
        2130968691, 2130968698, 2130968718, 2130968926, 2130969007, 2130969079, 2130969256, 2130969272,
        2130969280, 2130969304, 2130969511, 2130969873, 2130969874, 2130969905, 2130969906, 2130969907,
        2130970025, 2130970034, 2130970309, 2130970321,
      };
  public static final int[] C6 =
      new int[] {
        2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969042, 2130969043, 2130969044,
        2130969045, 2130969046,
      };
  /**
   * N6 has 11 entries. Its first seven are the unbroken run 2130969024 to 2130969030, so N6[i]
   * equals 2130969024 + i for i from 0 to 6.
   */
  public static final int[] N6 =
      new int[] {
        2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969921,
        2130969929, 2130970018, 2130970019,
      };
  public static final int[] O6 =
      new int[] {
        16843039, 16843040, 16843840, 2130968718, 2130968744, 2130969035, 2130969921, 2130969929,
      };
  /**
   * U6 has 30 entries, indices 0 to 29, ending with the run 2130970289 to 2130970291.
   */
  public static final int[] U6 =
      new int[] {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969270, 2130969271, 2130969504, 2130969505,
        2130969720, 2130970226, 2130970227, 2130970228, 2130970233, 2130970234, 2130970235, 2130970239,
        2130970240, 2130970241, 2130970242, 2130970243, 2130970247, 2130970248, 2130970249, 2130970282,
        2130970283, 2130970284, 2130970289, 2130970290, 2130970291,
      };
  public static final int[] V6 =
      new int[] {
        2130969976, 2130969977, 2130969978,
      };
  public static final int[] W6 =
      new int[] {
        16843039, 2130968613, 2130968679, 2130968711, 2130968718, 2130968719, 2130969133, 2130969699,
        2130969921, 2130969929,
      };
  public static final int[] h7 =
      new int[] {
        16842930, 16843126, 16843131, 16843362, 2130969845,
      };
  public static final int[] i7 =
      new int[] {
        16842960, 2130969015,
      };
  /**
   * Same contents as h but a separate array object. Changes to one are not reflected in the other.
   */
  public static final int[] j7 =
      new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
      };
  /**
   * The single value 16843161 also ends i and opens j.
   */
  public static final int[] k7 =
      new int[] {
        16843161,
      };
  public static final int[] l7 =
      new int[] {
        2130969081,
      };
  public static final int[] m7 =
      new int[] {
        16843044, 16843045, 16843074, 2130969943, 2130969988, 2130970038, 2130970039, 2130970043,
        2130970236, 2130970237, 2130970238, 2130970281, 2130970293, 2130970294,
      };
  public static final int[] n7 =
      new int[] {
        2130970310,
      };
  public static final int[] p7 =
      new int[] {
        16842754, 16842994, 16843087,
      };
  /**
   * q7 has 27 entries. They are consecutive from 2130970046 to 2130970067, then skip 2130970068
   * and 2130970071. For example, q7[21] is 2130970067 and q7[22] is 2130970069.
   */
  public static final int[] q7 =
      new int[] {
        2130970046, 2130970047, 2130970048, 2130970049, 2130970050, 2130970051, 2130970052, 2130970053,
        2130970054, 2130970055, 2130970056, 2130970057, 2130970058, 2130970059, 2130970060, 2130970061,
        2130970062, 2130970063, 2130970064, 2130970065, 2130970066, 2130970067, 2130970069, 2130970070,
        2130970072, 2130970073, 2130970074,
      };
  /**
   * S7 has 16 entries. The first twelve are below 2130000000, and the last four are also found in
   * D.
   */
  public static final int[] S7 =
      new int[] {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969237, 2130969247, 2130970080, 2130970210,
      };
  public static final int[] g8 =
      new int[] {
        2130970204,
      };
  /**
   * i8 has 74 entries, indices 0 to 73, making it the second longest after E. It ends with
   * 2130970031 to 2130970033.
   */
  public static final int[] i8 =
      new int[] {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968766, 2130968767,
        2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775,
        2130968776, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969055,
        2130969056, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147,
        2130969148, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969163,
        2130969164, 2130969168, 2130969274, 2130969275, 2130969276, 2130969277, 2130969283, 2130969284,
        2130969285, 2130969286, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969832,
        2130969833, 2130969834, 2130969859, 2130969860, 2130969861, 2130969921, 2130969929, 2130969998,
        2130969999, 2130970000, 2130970001, 2130970002, 2130970003, 2130970004, 2130970031, 2130970032,
        2130970033,
      };
  public static final int[] D9 =
      new int[] {
        16842804, 2130969149, 2130969150,
      };
  /**
   * H9 has 30 entries, indices 0 to 29. Its 2130969018 to 2130969023 run also appears in a.
   */
  public static final int[] H9 =
      new int[] {
        16842927, 16843072, 2130968784, 2130968934, 2130968935, 2130969018, 2130969019, 2130969020,
        2130969021, 2130969022, 2130969023, 2130969619, 2130969621, 2130969700, 2130969709, 2130969779,
        2130969780, 2130969845, 2130970026, 2130970028, 2130970029, 2130970253, 2130970257, 2130970258,
        2130970259, 2130970260, 2130970261, 2130970262, 2130970264, 2130970265,
      };
  public static final int[] I9 =
      new int[] {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968718, 2130969939,
      };
  /**
   * J9 has 12 entries. Its first eleven values are g3[1] through g3[11], but each sits one index
   * lower here.
   */
  public static final int[] J9 =
      new int[] {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130970295,
      };
  public static final int[] K9 =
      new int[] {
        16842960, 2130968697, 2130969011, 2130969012, 2130969127, 2130969513, 2130969767, 2130969821,
        2130969996, 2130970296, 2130970298,
      };
  public static final int[] L9 =
      new int[] {
        2130969015, 2130969886, 2130969887, 2130969888, 2130969889,
      };
  public static final int[] M9 =
      new int[] {
        16842752, 16842970, 2130969806, 2130969809, 2130970224,
      };
  public static final int[] N9 =
      new int[] {
        16842964, 2130968718, 2130968719,
      };
  /**
   * The single value 16842948 is also the first entry of D2, E2, G2, l3 and v6, and the second
   * entry of m3.
   */
  public static final int[] O9 =
      new int[] {
        16842948,
      };
  /**
   * P9 has three entries: 16842960, then the consecutive pair 16842994 and 16842995. Its middle
   * value also appears in g and p7.
   */
  public static final int[] P9 =
      new int[] {
        16842960, 16842994, 16842995,
      };
}
