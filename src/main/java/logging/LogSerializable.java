/*
 * Marker interface that adds no members to Serializable; implementing it makes a class
 * serializable.
 */
package logging;

import java.io.Serializable;

public interface LogSerializable extends Serializable {}
