package jxl.biff.drawing;

final class EscherRecordData {
   // high 12 bits of the header's first word
   private int b;
   // low 4 bits of the header's first word; 15 marks a container
   private int c;
   // record id, the header's second word
   private int d;
   // length of the data following the 8-byte header
   private int e;
   // length of the whole raw record
   private int f;
   // offset of this record in the raw record
   private int a;
   private boolean g;
   private c0_2 i;
   private b0_2 h;
   static Class k;
   private static common.f_2 j;

   /**
    * At least 8 bytes must follow off, or reading the header throws
    * ArrayIndexOutOfBoundsException.
    */
   public EscherRecordData(c0_2 r, int off) {
      this.i = r;
      this.a = off;
      byte[] data = r.getData();
      this.f = data.length;
      int ver = jxl.biff.j0_2.c(data[this.a], data[this.a + 1]);
      // Masking to 16 bits before the shift keeps the value in 0..4095; for example, 0x0F0F gives
      // 240 here and 15 below.
      this.b = (ver & '\uffff') >> 4;
      this.c = ver & 15;
      this.d = jxl.biff.j0_2.c(data[this.a + 2], data[this.a + 3]);
      this.e = jxl.biff.j0_2.d(data[this.a + 4], data[this.a + 5], data[this.a + 6], data[this.a + 7]);
      if (this.c == 15) {
         this.g = true;
      } else {
         this.g = false;
      }

   }

   byte[] b() {
      byte[] data = this.i.getData();
      // Clamped so that a length field larger than the bytes remaining returns only what is there,
      // and never a negative size.
      int len = Math.max(0, Math.min(this.e, data.length - this.a - 8));
      byte[] rd = new byte[len];
      if (len > 0) {
         System.arraycopy(data, this.a + 8, rd, 0, len);
      }
      return rd;
   }

   c0_2 c() {
      return this.i;
   }

   c0_2 d() {
      return this.i;
   }

   int e() {
      return this.b;
   }

   public int f() {
      return this.e;
   }

   int g() {
      return this.a;
   }

   b0_2 getType() {
      // The type is looked up from the id once and then cached.
      if (this.h == null) {
         this.h = b0_2.getType(this.d);
      }

      return this.h;
   }

   public int h() {
      return this.d;
   }

   int i() {
      return this.f;
   }

   public boolean j() {
      return this.g;
   }

   void k(boolean c) {
      this.g = c;
   }

   // prepends the 8-byte header to the given data
   byte[] l(byte[] data) {
      // Data starts at offset 8, leaving room for the header written below; the length field comes
      // from data, not from e.
      byte[] bytes = new byte[data.length + 8];
      System.arraycopy(data, 0, bytes, 8, data.length);
      // A record flagged as a container always has version 15 written back.
      if (this.g) {
         this.c = 15;
      }

      int value = this.b << 4 | this.c;
      jxl.biff.j0_2.f(value, bytes, 0);
      jxl.biff.j0_2.f(this.d, bytes, 2);
      jxl.biff.j0_2.a(data.length, bytes, 4);
      return bytes;
   }

   void m(int inst) {
      this.b = inst;
   }

   void n(int d) {
      this.e = d;
   }

   void o(int v) {
      this.c = v;
   }

   /**
    * This is for building new records: only the type and its id are set, and the other fields stay
    * zero until set.
    */
   public EscherRecordData(b0_2 type) {
      this.h = type;
      this.d = this.h.a();
   }

   static {
      if (k == null) {
         try {
            k = Class.forName("jxl.biff.drawing.EscherRecordData");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }
      j = common.f_2.g(k);
   }
}
