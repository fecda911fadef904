// Stand-in for kotlin.NoWhenBranchMatchedException of kotlin-stdlib, under the shortened name that this code uses.
package s;

import kotlin.NoWhenBranchMatchedException;

public class d extends NoWhenBranchMatchedException {
    public d() {
        super();
    }
}
