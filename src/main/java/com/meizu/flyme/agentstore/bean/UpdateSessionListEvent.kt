/*
 * Event class with no payload, so its type alone is the signal.
 */
package com.meizu.flyme.agentstore.bean

class UpdateSessionListEvent {}
