/*
 * Holds a JVM internal class name, with slashes between package parts, and converts between it and
 * dotted name objects. The factory methods build the string; equality, hashing and toString use
 * only that string.
 */
package jvm;

import org.jetbrains.annotations.NotNull;

public class JvmClassName {
   @NotNull
   public static JvmClassName fromInternalName(@NotNull String internalName) {
      return new JvmClassName(internalName);
   }

   @NotNull
   public static JvmClassName fromFqName(@NotNull kotlin.reflect.jvm.internal.impl.name.b_2 fqName) {
      // Every dot becomes a slash, so a.b.C becomes a/b/C, and the given name object is stored in
      // fqName as well.
      JvmClassName name = new JvmClassName(fqName.a().replace('.', '/'));
      name.fqName = fqName;
      return name;
   }

   @NotNull
   public static JvmClassName fromClassId(@NotNull kotlin.reflect.jvm.internal.impl.name.a_2 classId) {
      kotlin.reflect.jvm.internal.impl.name.b_2 packageFqName = classId.f();
      String shortClassName = classId.g().a().replace('.', '$');
      // Dots inside the class part become '$' and dots in the package become '/'. Package a.b with
      // class Outer.Inner gives a/b/Outer$Inner. When packageFqName.c() is true, the class part is
      // used alone with no leading slash.
      return packageFqName.c() ? new JvmClassName(shortClassName) : new JvmClassName(packageFqName.a().replace('.', '/') + "/" + shortClassName);
   }

   private JvmClassName(@NotNull String internalName) {
      this.internalName = internalName;
   }

   @NotNull
   public kotlin.reflect.jvm.internal.impl.name.b_2 asSingleFqName() {
      // Only slashes turn back into dots and any '$' stays, so a/b/Outer$Inner gives
      // a.b.Outer$Inner.
      return new kotlin.reflect.jvm.internal.impl.name.b_2(this.internalName.replace('/', '.'));
   }

   @NotNull
   public String getInternalName() {
      return this.internalName;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         JvmClassName that = (JvmClassName)o;
         return this.internalName.equals(that.internalName);
      } else {
         return false;
      }
   }

   @NotNull
   public kotlin.reflect.jvm.internal.impl.name.b_2 getPackageFqName() {
      int lastSlash = this.internalName.lastIndexOf("/");
      // With no slash the shared constant b_2.c is returned. Otherwise the text before the last
      // slash is dotted, so a/b/C gives a.b.
      return lastSlash == -1 ? kotlin.reflect.jvm.internal.impl.name.b_2.c : new kotlin.reflect.jvm.internal.impl.name.b_2(this.internalName.substring(0, lastSlash).replace('/', '.'));
   }

   @Override
   public int hashCode() {
      return this.internalName.hashCode();
   }

   @Override
   public String toString() {
      return this.internalName;
   }

   private final String internalName;
   private kotlin.reflect.jvm.internal.impl.name.b_2 fqName;
}
