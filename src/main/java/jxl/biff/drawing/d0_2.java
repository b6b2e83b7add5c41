/*
 * Record holding a raw byte array, taken from the read record's d() or passed in directly, and
 * returned by f0().
 */
package jxl.biff.drawing;

import jxl.biff.u0_2;
import jxl.read.biff.r1_2;

public class d0_2 extends u0_2 {
   private byte[] f;

   public d0_2(r1_2 t) {
      super(t);
      this.f = t.d();
   }

   @Override
   public byte[] f0() {
      return this.f;
   }

   d0_2(byte[] d) {
      super(jxl.biff.r0_2.S0);
      this.f = d;
   }
}
