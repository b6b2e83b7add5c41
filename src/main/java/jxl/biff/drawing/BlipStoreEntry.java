/*
 * Picture store entry record built in one of two ways. When parsed from existing record data, only
 * the usage count is read. When built from a picture, a 61-byte header area is reserved ahead of
 * the picture bytes and filled in by c(). p() returns the bytes after that header, and n() lowers
 * the usage count.
 */
package jxl.biff.drawing;

import java.io.IOException;

class BlipStoreEntry extends w_2 {
   // size of the header in front of the picture data
   private static final int m = 61;
   private c_2 g;
   // length of the picture data
   private int i;
   // usage count
   private int j;
   private byte[] h;
   // set when built from a picture and the header still has to be written
   private boolean k;
   static Class n;
   private static common.f_2 l;

   public BlipStoreEntry(EscherRecordData erd) {
      super(erd);
      this.g = c_2.getType(this.f());
      this.k = false;
      byte[] blipData = this.b();
      // The usage count sits in bytes 24 to 27, and data shorter than 28 bytes leaves it at 0.
      if (blipData.length >= 28) {
         this.j = jxl.biff.j0_2.d(blipData[24], blipData[25], blipData[26], blipData[27]);
      }
   }

   public BlipStoreEntry(q_2 blip) throws IOException {
      super(b0_2.j);
      this.g = c_2.j;
      this.m(2);
      this.l(this.g.b());
      byte[] pictureData = blip.B();
      this.i = pictureData.length;
      // The picture bytes are copied to start at offset 61, after the header area.
      this.h = new byte[61 + this.i];
      System.arraycopy(pictureData, 0, this.h, 61, this.i);
      this.j = blip.y();
      this.k = true;
   }

   @Override
   public byte[] c() {
      if (this.k) {
         this.h[0] = (byte)this.g.b();
         this.h[1] = (byte)this.g.b();
         // Sizes are stored relative to offsets: a 100-byte picture writes 125 at offset 20 and
         // 117 at offset 40.
         jxl.biff.j0_2.a(this.i + 61 - 36, this.h, 20);
         jxl.biff.j0_2.a(this.j, this.h, 24);
         jxl.biff.j0_2.a(0, this.h, 28);
         this.h[32] = 0;
         this.h[33] = 0;
         this.h[34] = 126;
         this.h[35] = 1;
         this.h[36] = 0;
         this.h[37] = 110;
         jxl.biff.j0_2.f(61470, this.h, 38);
         jxl.biff.j0_2.a(this.i + 61 - 36 - 8, this.h, 40);
      } else {
         // Entries that were read reuse the bytes from b() unchanged.
         this.h = this.b();
      }

      return this.k(this.h);
   }

   void n() {
      --this.j;
      common.a_2.a(this.j >= 0);
   }

   public c_2 o() {
      return this.g;
   }

   byte[] p() {
      byte[] blipData = this.b();
      // Data shorter than the 61-byte header yields an empty array instead of an exception.
      byte[] pictureData = new byte[Math.max(0, blipData.length - 61)];
      if (pictureData.length > 0) {
         System.arraycopy(blipData, 61, pictureData, 0, pictureData.length);
      }
      return pictureData;
   }

   int q() {
      return this.j;
   }

   static {
      if (n == null) {
         try {
            n = Class.forName("jxl.biff.drawing.BlipStoreEntry");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }
      l = common.f_2.g(n);
   }
}
