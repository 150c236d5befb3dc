// Stand-in for the Google Mobile Ads internal state type zzcp (an ad service, not rebuilt): only
// the int fields that unnamed.BitsliceStateMixer reads and writes.
package com.google.android.gms.internal.ads;

public class zzcp {

    public int A, B, C, D, F, G, H, I, J, K, L, M, N, O, P, Q, S, T, V, W, X, Y, a, aA, aB, aC, aD, aE, aG,
            aH, aI, aJ, aK, aL, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa, ab, ac, ae, af,
            ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at, au, av, aw, ax, ay, az, b, bA, bB,
            bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bT, bU, bV, bW, bX, bY, bZ,
            ba, bb, bc, bd, be, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp, bq, br, bs, bt, bu, bv, bw, bx,
            by, bz, c, cb, cc, cd, ce, cf, cg, ch, ci, d, e, f, g, h, i, j, k, l, n, o, p, q, r, s, t,
            u, v, w, x, y, z;
}
