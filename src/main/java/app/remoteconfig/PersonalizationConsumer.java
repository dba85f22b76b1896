/*
 * BiConsumer bound to one Personalization object. Each accept casts its two arguments to a String
 * key and a ConfigContainer and forwards them to that object's a method. Arguments of other types
 * throw ClassCastException.
 */
package app.remoteconfig;

public final class PersonalizationConsumer implements com.google.android.gms.common.util.BiConsumer {

  public final com.google.firebase.remoteconfig.internal.Personalization personalization;

  public PersonalizationConsumer(
    com.google.firebase.remoteconfig.internal.Personalization personalization) {this.personalization = personalization;}

  @Override
  public final void accept(java.lang.Object key,
                      java.lang.Object container) {personalization.a(
            (java.lang.String) key,
            (com.google.firebase.remoteconfig.internal.ConfigContainer) container);}
}
