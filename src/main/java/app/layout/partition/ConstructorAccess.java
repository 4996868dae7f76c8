/*
 * Class whose private no-argument constructor is reached only through the package constructor
 * taking a PartitionSupport.
 */
package app.layout.partition;

class ConstructorAccess {
   private ConstructorAccess() {
   }

   ConstructorAccess(PartitionSupport support) {
      this();
   }
}
