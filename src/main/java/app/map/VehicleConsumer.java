/*
 * RxJava consumer that copies a ticket's type, as text, into the license plate of the vehicle kept
 * in a shared holder.
 */
package app.map;

import app.model2.Ticket;
import app.model2.Vehicle;

import io.reactivex.functions.Consumer;

import refs.Holder;

import util.Checks;

public final class VehicleConsumer implements Consumer<Object> {
    public final Holder vehicle;

    public VehicleConsumer(Holder holder) {
        this.vehicle = holder;
    }

    @Override
    public final void accept(Object obj) {
        // The holder's value is read on each call, so it must hold a Vehicle by then and obj must
        // be a Ticket, or the casts throw.
        Checks.checkNotNullParameter(this.vehicle, "$vehicle");
        ((Vehicle) this.vehicle.value).setLicensePlate(String.valueOf(((Ticket) obj).getTicketType()));
    }
}
