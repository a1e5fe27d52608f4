// Local stand-in for SuperSLiM (com.tonicartos.superslim), not the vendor's code: the id of the linear section layout.
package com.tonicartos.superslim;

public class LinearSLM {
    public static final int ID = 1;
}
