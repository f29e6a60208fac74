/*
 * Describes an ObjectBox schema of four entities and returns a BoxStoreBuilder that carries it.
 * builder() first calls getModel() to serialize the schema. getModel() calls one private helper
 * per entity, and each helper opens an entity on the shared ModelBuilder, adds its properties with
 * fixed numeric ids and 64-bit uids, and closes it with entityDone(). The builder then registers
 * the four generated entity-info singletons so the store can map Java objects to that schema.
 */
package com.quavafen.callmodule.data.model;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyType;

public class MyObjectBox {
  /**
   * Returns an unopened builder, so the caller still has to configure it (for example with an
   * Android context) and call build() to get a BoxStore. The model bytes go into the constructor,
   * so each entity-info object registered below must describe an entity that the model declares.
   */
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    // Each generated entity-info object links a Java class to one entity in the model built by
    // getModel().
    builder.entity(CallLogEntity_.__INSTANCE);
    builder.entity(CustomCallEntity_.__INSTANCE);
    builder.entity(ThemeData_.__INSTANCE);
    builder.entity(TopTab_.__INSTANCE);
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Records the highest entity id and uid in use. Here they are 4 and the same uid that
    // buildEntityTopTab gives entity 4, so adding a fifth entity means giving it id 5 and raising
    // this call to match.
    modelBuilder.lastEntityId(4, 2718717038781565460L);
    // Zero for index and relation means none is declared, and no helper below adds an index or a
    // relation.
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(0, 0L);
    // Each helper calls entityDone() before returning, so the next helper starts a fresh entity on
    // the same ModelBuilder.
    buildEntityCallLogEntity(modelBuilder);
    buildEntityCustomCallEntity(modelBuilder);
    buildEntityThemeData(modelBuilder);
    buildEntityTopTab(modelBuilder);
    for (int i = 0; i < 10; i++) {
    }
    // Serializes the collected entities and the id bookkeeping into the byte array that
    // BoxStoreBuilder takes as its model.
    return modelBuilder.build();
  }

  /**
   * Declares entity 1 with seven properties typed Long, Long, String, String, Long, Long and Int
   * in id order. lastPropertyId(7, ...) repeats the id and uid of the final Int property, so a new
   * property must take id 8, and this call must be raised along with it.
   */
  private static void buildEntityCallLogEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity(StringDecoder.decode(""));
    entityBuilder.id(1, 934353042558701494L).lastPropertyId(7, 8174598082369061359L);
    // Entity flag 1 is ObjectBox's flag for creating objects through a no-argument constructor.
    entityBuilder.flags(1);
    // Property flag 1 marks this Long as the entity's id property.
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Long)
        .id(1, 580642231102938336L).flags(1);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Long).id(2, 2631683222281895053L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(3, 4002249747032725925L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(4, 7308424644273762124L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Long).id(5, 3463566042954490517L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Long).id(6, 20173726007029578L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(7, 8174598082369061359L);
    // entityDone() closes this entity, so every property of it has to be added before this call.
    entityBuilder.entityDone();
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  /**
   * Declares entity 2 with eleven properties. As in entity 1, property 1 is the flagged Long id,
   * and lastPropertyId mirrors property 11, so the next new property takes id 12.
   */
  private static void buildEntityCustomCallEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity(StringDecoder.decode(""));
    // The uid passed to lastPropertyId is the same one given to property 11, and the two must stay
    // equal whenever a property is appended.
    entityBuilder.id(2, 2977853593349258985L).lastPropertyId(11, 8456493732694345480L);
    entityBuilder.flags(1);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Long).id(1, 6011327582475388580L).flags(1);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(2, 1254053148583112143L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(3, 6933237638534354249L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(4, 4058290150507456657L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(5, 4151046480983742426L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(6, 3162292031230518042L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(7, 466873672511152386L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(8, 6634256714751048128L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(9, 1529771076233807742L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(10, 570439962455118559L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(11, 8456493732694345480L);
    entityBuilder.entityDone();
    for (int i=0;i<10;i++) {
    }
  }

  private static void buildEntityThemeData(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity(StringDecoder.decode(""));
    // Entity 3 carries 46 properties, the most of the four entities. lastPropertyId(46, ...) must
    // equal the last property's id and uid, so a 47th property needs both values updated together.
    entityBuilder.id(3, 4069328352178796149L).lastPropertyId(46, 3427788042679544236L);
    entityBuilder.flags(1);
    // Same pattern as the other entities: property 1 is a Long with the id flag, and the remaining
    // 45 properties are plain String, Int, Bool or Long columns.
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Long).id(1, 8841288811167871724L).flags(1);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(2, 7482907033053528124L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(3, 3475465960265055741L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(4, 2549652667929323344L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(5, 7759908337490243199L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(6, 3171896035075274957L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(7, 6367425535784237132L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(8, 4205381294024719406L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(9, 1541321391692533480L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(10, 2266584654302890327L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(11, 7121704762962161086L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(12, 7763102085924195866L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(13, 2380034441561436973L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(14, 4335577083075635283L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(15, 1466331184570836473L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(16, 8069002966183617835L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(17, 7565862483780165719L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(18, 4254478131092072778L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(19, 1917602890812685994L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(20, 9181230826325559148L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(21, 7058271013726126408L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(22, 5105033788160116304L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(23, 8314612622600438459L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(24, 5531881095029231742L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(25, 4802911726032503296L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(26, 7370844479763407136L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(27, 4839716577625409880L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Long).id(28, 1316446742998870992L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(29, 3934678494414765705L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(30, 5783484002812527886L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(31, 2922079499876192419L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(32, 6527796214426072627L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(33, 1014897370944653861L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(34, 2445562805801160074L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(35, 3103683781884789712L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Long).id(36, 87622824106857796L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(37, 479476833014005614L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(38, 1685323871514877377L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(39, 2510088250336633176L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(40, 2630699989989100053L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(41, 6028855474841768029L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(42, 8972407617603446222L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(43, 8626989815875937227L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(44, 900054677119844242L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(45, 2534356713407169145L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(46, 3427788042679544236L);
    entityBuilder.entityDone();
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
  }

  /**
   * Declares entity 4, whose id and uid are the ones getModel() passes to lastEntityId. It is the
   * only entity here without flags(1), so the no-argument-constructor flag is not set for it.
   */
  private static void buildEntityTopTab(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity(StringDecoder.decode(""));
    entityBuilder.id(4, 2718717038781565460L).lastPropertyId(13, 8972355171083571446L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(1, 7761827086013348272L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(2, 8506747083696459754L);
    // Here the id flag sits on property 3, so two properties come before the key in id order.
    // Property ids only number the properties and do not have to start with the key.
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Long).id(3, 1009678330674969398L).flags(1);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(4, 6495707761585701839L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Int).id(5, 3803783087249155195L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(6, 4500376185416992288L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(7, 5642592085024270093L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.Bool).id(8, 2767924083723361290L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(9, 6091708927228824253L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(10, 3455695867137559381L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(11, 1724411654439343991L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(12, 9181668434043581208L);
    entityBuilder.property(StringDecoder.decode(""), PropertyType.String).id(13, 8972355171083571446L);
    entityBuilder.entityDone();
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }
}
