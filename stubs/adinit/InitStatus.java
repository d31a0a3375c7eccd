// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package adinit;

public class InitStatus {
}
