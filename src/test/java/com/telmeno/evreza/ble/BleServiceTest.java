package com.telmeno.evreza.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.ble.pak.state.ConnectionState;
import app.ble.pak.state.FailureReason;
import app.evreza.car.ui.KeylessViewModel;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import se.telmeno.pakblesvc.CarStatus;

/** The scanning, ticket and link rules of BleService and its state machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BleTestApplication.class)
public class BleServiceTest {
    private BleHost host;

    @Before
    public void setUp() {
        host = new BleHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void lostLinkScansAgainAndReconnects() {
        KeylessViewModel viewModel = host.connect();

        host.car.leave();
        host.advance(200);
        assertTrue(host.state() instanceof ConnectionState.ReadyForScanResult);
        assertEquals(CarStatus.BleConnectionStatus.idle, viewModel.getCarStatus().getValue().getCarStatus());

        host.car.advertise();
        host.advance(2000);
        assertTrue(host.state() instanceof ConnectionState.ConnectedToNode);
        assertEquals(2, host.cars.ticketFetches);
        assertEquals(CarStatus.BleConnectionStatus.connected, viewModel.getCarStatus().getValue().getCarStatus());
    }

    @Test
    public void carsThatCannotBeConnectedToOrAreTooFarAreNotConnected() {
        KeylessViewModel viewModel = host.viewModel();
        viewModel.startConnecting();
        host.settle();

        host.car.rssi = -95;
        host.car.advertise();
        host.settle();
        assertEquals(Boolean.FALSE, viewModel.getNotConnectable().getValue());

        host.car.rssi = -60;
        host.car.connectable = false;
        host.car.advertise();
        host.settle();
        assertEquals(Boolean.TRUE, viewModel.getNotConnectable().getValue());

        assertTrue(host.state() instanceof ConnectionState.ReadyForScanResult);
        assertEquals(0, host.cars.ticketFetches);
    }

    @Test
    public void aTicketServiceErrorFailsTheLoadWithTimeout() {
        host.cars.error = new IOException("ticket service down");
        host.connect();

        ConnectionState failed = host.state();
        assertTrue(failed instanceof ConnectionState.LoadingTicketFailed);
        assertSame(FailureReason.Timeout.INSTANCE, ((ConnectionState.LoadingTicketFailed) failed).reason);
    }

    @Test
    public void withoutACurrentCarTheTicketLoadIsRejected() {
        host.cars.current = null;
        host.connect();

        ConnectionState failed = host.state();
        assertTrue(failed instanceof ConnectionState.LoadingTicketFailed);
        assertSame(FailureReason.Rejected.INSTANCE, ((ConnectionState.LoadingTicketFailed) failed).reason);
        assertEquals(0, host.cars.ticketFetches);
    }

    @Test
    public void sendStatusGivesANewViewModelTheLastCarStatus() {
        host.connect();
        KeylessViewModel second = host.viewModel();
        assertNull(second.getCarStatus().getValue());

        Bundle extras = new Bundle();
        extras.putBoolean("BLE_SEND_STATUS", true);
        BleService.Companion.start(host.app, extras);
        host.settle();

        assertEquals(CarStatus.BleConnectionStatus.connected, second.getCarStatus().getValue().getCarStatus());
    }
}
