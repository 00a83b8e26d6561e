/*
 * Empty class with no members; it adds no behaviour to CrashReporter.
 */
package au.gov.belleren.dhhs.vaxontime.background;

public class CrashReporter$ {
}
