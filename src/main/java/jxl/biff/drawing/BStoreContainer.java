/*
 * Container record whose children are read back as BlipStoreEntry objects by index. It also keeps
 * a count, taken from f() when read and replaced through t().
 */
package jxl.biff.drawing;

class BStoreContainer extends x_2 {
   private int i;
   static Class k;
   private static common.f_2 j;

   public BStoreContainer(EscherRecordData erd) {
      super(erd);
      this.i = this.f();
   }

   public BStoreContainer() {
      super(b0_2.e);
   }

   public BlipStoreEntry r(int i) {
      // An index out of range, or a child of another type, throws instead of returning null.
      return (BlipStoreEntry)this.o()[i];
   }

   public int s() {
      return this.i;
   }

   void t(int c) {
      this.i = c;
      this.l(c);
   }

   static {
      if (k == null) {
         try {
            k = Class.forName("jxl.biff.drawing.BStoreContainer");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }
      j = common.f_2.g(k);
   }
}
