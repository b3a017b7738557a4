/* Stand-in for the chat kit (io.rong.*), which no registry serves: what a row tells its list (nothing here). */
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
}
