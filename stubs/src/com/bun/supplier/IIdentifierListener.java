// Stand-in for the MSA OAID SDK, which no registry serves: this device does not support OAID.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
